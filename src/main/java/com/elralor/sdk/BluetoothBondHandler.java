package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Waits for targetDevice to bond (ActionReceiver kind 1, registered on context) and hears the
 * writer's command writes.
 */
public abstract class BluetoothBondHandler {
    public Context context;
    public BluetoothDevice targetDevice;

    public abstract void onBonded(BluetoothDevice device);

    /** command was written; written is writeCharacteristic's result. */
    public abstract void onWrite(String command, boolean written);
}
