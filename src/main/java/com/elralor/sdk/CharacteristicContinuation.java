/*
 * Keeps the state of a suspended BluetoothDevice2.readCharacteristic call: the device, the
 * characteristic, the Discovered state and the step label. When resumed, it stores the result,
 * sets the top bit of label and calls readCharacteristic again with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.bluetooth.BluetoothGattCharacteristic;

public final class CharacteristicContinuation extends ContinuationImpl {
    public final BluetoothDevice2 owner;
    public BluetoothDevice2 savedDevice;
    public BluetoothGattCharacteristic characteristic;
    public Discovered savedState;
    public int label;
    public Object result;

    public CharacteristicContinuation(BluetoothDevice2 bluetoothDevice2, Continuation completion) {
        super(completion);
        this.owner = bluetoothDevice2;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws GattException, BluetoothStateException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readCharacteristic(null, this);
    }
}
