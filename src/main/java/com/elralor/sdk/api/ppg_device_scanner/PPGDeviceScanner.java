package com.elralor.sdk.api.ppg_device_scanner;

/**
 * Looks for PPG devices nearby and tells its listener about each one found.
 */
public interface PPGDeviceScanner {
    /**
     * Scans until stop() is called.
     */
    void start();

    /**
     * Scans for the given time in milliseconds, then stops by itself.
     */
    void start(long duration);

    void stop();
}
