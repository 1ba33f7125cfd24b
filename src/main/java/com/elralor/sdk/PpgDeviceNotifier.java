/*
 * Delivers one PPG device update to the PPGDeviceInfoListener held by the target holder, and is
 * run as a Runnable. Kind 0 unboxes the action's second value as an Integer and passes it to
 * onPPGDeviceBatteryLevel. Any other kind casts that value to PPGDeviceInfo for onPPGDeviceInfo,
 * so second must hold the type the kind expects.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;

public final class PpgDeviceNotifier implements Runnable {
    public final DeviceListenerHolder target;
    public final LoadAllDataAction result;
    public final int kind;

    public PpgDeviceNotifier(DeviceListenerHolder holder, LoadAllDataAction action, int type) {
        this.kind = type;
        this.target = holder;
        this.result = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DeviceListenerHolder holder = this.target;
                int value = (Integer) this.result.second;
                ((PPGDeviceInfoListener)holder.listener).onPPGDeviceBatteryLevel(value);
                break;
            default:

                DeviceListenerHolder holder1 = this.target;
                PPGDeviceInfo deviceInfo = (PPGDeviceInfo) this.result.second;
                ((PPGDeviceInfoListener)holder1.listener).onPPGDeviceInfo(deviceInfo);

                break;
        }
    }
}
