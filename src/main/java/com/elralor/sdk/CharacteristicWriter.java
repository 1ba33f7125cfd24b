package com.elralor.sdk;

import android.os.Bundle;

/**
 * A result runnable posted on a device handler, chosen by kind:
 * 4 a characteristic notification and 6 a descriptor read (ActionHandler), handed to the
 * BleDevice2's trackingInfo; 10 the device settings an OGSC session read, handed to its SettingCallback
 * (StateAction); 11 the product index (serial id) read by an OGSC session, handed to its
 * SerialIdCallback (DeviceEventHandler); 12 the end of an STP measurement read, handed to its
 * status callback's scheduler (DeviceEventHandler2). The glucose record write (kind 7, EventRouter)
 * waits for its callback type.
 */
public final class CharacteristicWriter implements Runnable {
    public final Object source;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;
    /** Kind 12: the resume infos of the read, null when there are none. */
    public final java.util.ArrayList resumeList;

    public CharacteristicWriter(Object source, Object first, Object second, Object third, int kind) {
        this.source = source;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
        this.resumeList = null;
    }

    /** Kind 12: the end of an STP session's measurement read, for its status callback. */
    public CharacteristicWriter(DeviceEventHandler2 source, SerializableHolder callback, OperationResult result, Bundle data,
            java.util.ArrayList resumeList) {
        this.source = source;
        this.first = callback;
        this.second = result;
        this.third = data;
        this.kind = 12;
        this.resumeList = resumeList;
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
            case 12: {
                // The read's settings and result go to the scheduler as a completed read without
                // upload (an STP session writes no settings back): it parses the read's records.
                SerializableHolder callback = (SerializableHolder) this.first;
                if (callback != null) {
                    callback.wrapped.handleResponse((Bundle) this.third, false, (OperationResult) this.second);
                } else {
                    Logger2.logWarning("[OGSC]", "l", "onFinishReadMeasurement", "callback is null.");
                }
                return;
            }
            default:
                return;
        }
    }
}
