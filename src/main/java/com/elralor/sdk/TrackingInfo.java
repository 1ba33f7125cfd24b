package com.elralor.sdk;

/**
 * The listener a BleDevice2 reports GATT results to (its trackingInfo field): descriptor reads,
 * characteristic reads and writes, and connection-state results.
 */
public interface TrackingInfo {
    void onDescriptor(DescriptorHolder descriptor, OperationResult result);

    void onCharacteristic(BleCharacteristic characteristic, OperationResult result);

    void onCharacteristicWrite(BleCharacteristic characteristic, OperationResult result);

    void onStateResult(int state, OperationResult result);
}
