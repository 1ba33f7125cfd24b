package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;

/** The Bluetooth adapter a device's component holder hands out (its bluetooth value); bonding goes through it. */
public final class AdapterHolder {
    public final BluetoothAdapter adapter;

    public AdapterHolder(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
}
