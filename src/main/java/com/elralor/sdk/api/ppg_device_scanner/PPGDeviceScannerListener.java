package com.elralor.sdk.api.ppg_device_scanner;

/**
 * Hears what a PPGDeviceScanner finds.
 */
public interface PPGDeviceScannerListener {
    /**
     * A device was found; each device is reported once per scan.
     */
    void onPPGDeviceDiscovered(PPGDevice ppgDevice);

    /**
     * The scan ended, by its time running out or by stop().
     */
    void onPPGDeviceScanFinished();
}
