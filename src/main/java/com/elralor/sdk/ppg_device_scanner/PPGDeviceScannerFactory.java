/*
 * Creates a PPG device scanner after checking Bluetooth access and that Bluetooth is turned on. If
 * Bluetooth is off it fails with DEVICE error 20.
 */
package com.elralor.sdk.ppg_device_scanner;

import android.content.Context;

import com.elralor.sdk.BluetoothSupport;
import com.elralor.sdk.PPGDeviceScannerImpl;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

public class PPGDeviceScannerFactory {
    public static PPGDeviceScanner create(Context context, PPGDeviceType enabledDeviceTypes, PPGDeviceScannerListener listener) {
        BluetoothSupport.checkBluetoothAccess(context);
        if (!BluetoothSupport.isBluetoothEnabled(context)) {
            // The check runs before the scanner is built, so no scanner is created while Bluetooth
            // is off.
            throw new HealthMonitorException("DEVICE", 20);
        }
        return new PPGDeviceScannerImpl(context, listener);
    }
}
