package com.elralor.sdk;

import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;

/**
 * The session's PPGDeviceInfoListener, to which PpgDeviceNotifier delivers the PPG device's
 * info and battery level.
 */
public final class DeviceListenerHolder {
    public final PPGDeviceInfoListener listener;

    public DeviceListenerHolder(PPGDeviceInfoListener listener) {
        this.listener = listener;
    }
}
