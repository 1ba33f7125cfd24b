package com.elralor.sdk.ppg_data.ppg_device;

/**
 * Kinds of PPG device the SDK can take samples from.
 */
public enum PPGDeviceType {
    POLAR
}
