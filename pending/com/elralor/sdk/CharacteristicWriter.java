package com.elralor.sdk;

import android.os.Bundle;

/**
 * A result runnable posted on a device handler, chosen by kind:
 * 4 a characteristic notification and 6 a descriptor read (ActionHandler), handed to the
 * BleDevice2's trackingInfo; 10 the device settings an OGSC session read, handed to its SettingCallback
 * (StateAction); 11 the product index (serial id) read by an OGSC session, handed to its
 * SerialIdCallback (DeviceEventHandler). The glucose record write (kind 7, EventRouter) and the
 * measurement status form of DeviceEventHandler2 wait for their callback types.
 */
public final class CharacteristicWriter implements Runnable {
    public final Object source;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CharacteristicWriter(Object source, Object first, Object second, Object third, int kind) {
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
            case 6: {
                BleDevice2 device = ((ActionHandler) this.source).target;
                synchronized (device.queueLock) {
                    TrackingInfo info = device.trackingInfo;
                    if (info != null) {
                        if (this.kind == 4) {
                            info.onCharacteristicChanged((BleCharacteristic) this.first, (byte[]) this.second, (OperationResult) this.third);
                        } else {
                            info.onDescriptorRead((DescriptorHolder) this.first, (byte[]) this.second, (OperationResult) this.third);
                        }
                    }
                }
                return;
            }
            case 10: {
                SettingCallback callback = (SettingCallback) this.first;
                if (callback != null) {
                    callback.onResult((Bundle) this.third, (OperationResult) this.second);
                }
                return;
            }
            case 11: {
                SerialIdCallback callback = (SerialIdCallback) this.first;
                if (callback != null) {
                    callback.onResult((String) this.second, (OperationResult) this.third);
                }
                return;
            }
            default:
                return;
        }
    }
}
