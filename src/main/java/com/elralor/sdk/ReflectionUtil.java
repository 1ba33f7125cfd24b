package com.elralor.sdk;

import java.io.IOException;

public final class ReflectionUtil {
    private ReflectionUtil() {}

    /** Names a status that BluetoothGatt's request calls answer (android.bluetooth.BluetoothStatusCodes). */
    public static String describeStatus(int status) {
        switch (status) {
            case 0: return "SUCCESS";
            case 1: return "ERROR_BLUETOOTH_NOT_ENABLED";
            case 2: return "ERROR_BLUETOOTH_NOT_ALLOWED";
            case 3: return "ERROR_DEVICE_NOT_BONDED";
            case 6: return "ERROR_MISSING_BLUETOOTH_CONNECT_PERMISSION";
            case 9: return "ERROR_PROFILE_SERVICE_NOT_BOUND";
            case 200: return "ERROR_GATT_WRITE_NOT_ALLOWED";
            case 201: return "ERROR_GATT_WRITE_REQUEST_BUSY";
            case Integer.MAX_VALUE: return "ERROR_UNKNOWN";
            default: return "UNKNOWN(" + status + ")";
        }
    }

    /** Closes the source, ignoring a failure to close. */
    public static void closeQuietly(DataSource2 source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            // Nothing more to do with a source that is done with.
        }
    }
}
