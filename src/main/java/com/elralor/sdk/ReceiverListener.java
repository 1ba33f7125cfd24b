package com.elralor.sdk;

/**
 * The OHQ side of a BleDevice2's GATT results: DeviceLink installs it as the device's trackingInfo
 * on connect (DeviceCommand2, kind 4) and hands each result to its own state machine as the event
 * the OHQ states wait for. It is also the listener told the outcome of DeviceLink's commands and
 * timeouts.
 */
public final class ReceiverListener implements TrackingInfo, EventListener2 {
    public final DeviceLink owner;

    public ReceiverListener(DeviceLink owner) {
        this.owner = owner;
    }

    /** No OHQ state waits for a descriptor write; the notification setting comes as onCharacteristic. */
    @Override
    public void onDescriptor(DescriptorHolder descriptor, OperationResult result) {
        Logger2.log("[OHQ]", this.owner.label, "onDescriptor", result);
    }

    /** The notification setting of a characteristic (its client configuration was written). */
    @Override
    public void onCharacteristic(BleCharacteristic characteristic, OperationResult result) {
        this.owner.dispatchLogged("EVT_ON_SET_NOTIFICATION", characteristic, result);
        this.owner.answer(characteristic, null, result, false);
    }

    @Override
    public void onCharacteristicWrite(BleCharacteristic characteristic, OperationResult result) {
        this.owner.dispatchLogged("EVT_ON_WRITE_CHARACTERISTIC", characteristic, result);
        this.owner.answer(characteristic, null, result, false);
    }

    @Override
    public void onStateResult(int state, OperationResult result) {
        Logger2.log("[OHQ]", this.owner.label, "onStateResult", state, result);
    }

    @Override
    public void onCharacteristicChanged(BleCharacteristic characteristic, byte[] value, OperationResult result) {
        this.owner.dispatchLogged("EVT_ON_CHARACTERISTIC_CHANGED", characteristic, value, result);
        this.owner.answer(characteristic, value, result, true);
    }

    /** Reads (response blocks, device information) are taken by the OHQ states on the same event. */
    @Override
    public void onCharacteristicRead(BleCharacteristic characteristic, byte[] value, OperationResult result) {
        this.owner.dispatchLogged("EVT_ON_CHARACTERISTIC_CHANGED", characteristic, value, result);
        this.owner.answer(characteristic, value, result, false);
    }

    @Override
    public void onDescriptorRead(DescriptorHolder descriptor, byte[] value, OperationResult result) {
        Logger2.log("[OHQ]", this.owner.label, "onDescriptorRead", result);
    }

    @Override
    public void onMtuChanged(int mtu, OperationResult result) {
        this.owner.dispatchLogged("EVT_ON_MTU_CHANGED", mtu, result);
    }

    /** A command the state machine refused is logged. */
    public void logResult(String command, BleResult result) {
        if (result != BleResult.SUCCESS) {
            Logger2.log("[OHQ]", this.owner.label, command, result);
        }
    }

    @Override
    public void onEvent(Object event, BleResult result) {
        if (result != BleResult.SUCCESS) {
            Logger2.log("[OHQ]", this.owner.label, event, result);
        }
    }
}
