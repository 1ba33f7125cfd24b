package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Bluetooth checks the PPG device scanner makes before it starts. A Polar session first initializes
 * the support (takes the device's adapter), then asks whether Bluetooth LE is supported.
 */
public abstract class BluetoothSupport {
    private static BluetoothAdapter adapter;

    public static void initialize(Context context) {
        adapter = getAdapter(context);
    }

    public static boolean isSupported(Context context) {
        return adapter != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Throws SecurityException when the app lacks a permission a Bluetooth LE scan needs.
     */
    public static void checkBluetoothAccess(Context context) {
        String[] permissions = Build.VERSION.SDK_INT >= 31
                ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Missing permission: " + permission);
            }
        }
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** The dispatcher blocking reads run on (kotlinx's IO dispatcher). */
    public static kotlinx.coroutines.CoroutineDispatcher dispatcher() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }
}
