package com.elralor.sdk;

/**
 * Posted on a BleDevice2's handler by ActionHandler (kind 4, its MTU-changed handler): hands the new
 * MTU and the result to the device's trackingInfo.
 */
public final class DeleteStatement implements Runnable {
    public final ActionHandler source;
    public final int value;
    public final OperationResult result;
    public final int kind;

    public DeleteStatement(ActionHandler source, int value, OperationResult result, int kind) {
        this.source = source;
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        BleDevice2 device = this.source.target;
        synchronized (device.queueLock) {
            TrackingInfo info = device.trackingInfo;
            if (info != null) {
                info.onMtuChanged(this.value, this.result);
            }
        }
    }
}
