package com.elralor.sdk;

/**
 * Posted on a BleDevice2's handler by BleTaskRunner (kind 8, its characteristic-read handler): hands
 * the read characteristic, its value and the result to the device's trackingInfo.
 */
public final class DeferredTask implements Runnable {
    public final BleTaskRunner source;
    public final BleCharacteristic characteristic;
    public final byte[] value;
    public final OperationResult result;
    public final int kind;

    public DeferredTask(BleTaskRunner source, BleCharacteristic characteristic, byte[] value, OperationResult result, int kind) {
        this.source = source;
        this.characteristic = characteristic;
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        BleDevice2 device = this.source.device;
        // trackingInfo is read and called under queueLock, as the other result runnables do.
        synchronized (device.queueLock) {
            TrackingInfo info = device.trackingInfo;
            if (info != null) {
                info.onCharacteristicRead(this.characteristic, this.value, this.result);
            }
        }
    }
}
