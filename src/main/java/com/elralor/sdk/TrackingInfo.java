package com.elralor.sdk;

/**
 * The listener a BleDevice2 reports GATT results to (its trackingInfo field): descriptor reads,
 * characteristic reads, writes and notifications, notification settings, MTU changes and
 * connection-state results.
 */
public interface TrackingInfo {
    void onDescriptor(DescriptorHolder descriptor, OperationResult result);

    void onCharacteristic(BleCharacteristic characteristic, OperationResult result);

    void onCharacteristicWrite(BleCharacteristic characteristic, OperationResult result);

    void onStateResult(int state, OperationResult result);

    /** A notification or indication (ActionHandler's characteristic-changed handler). */
    void onCharacteristicChanged(BleCharacteristic characteristic, byte[] value, OperationResult result);

    /** A characteristic read completed (BleTaskRunner's read handler). */
    void onCharacteristicRead(BleCharacteristic characteristic, byte[] value, OperationResult result);

    /** A descriptor read completed. */
    void onDescriptorRead(DescriptorHolder descriptor, byte[] value, OperationResult result);

    /** The MTU request was answered. */
    void onMtuChanged(int mtu, OperationResult result);
}
