package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;

import kotlin.Lazy;

/** Whether a device (by address) is bonded, read from the adapter its component holder hands out. */
public final class DeviceBondState {
    private final Lazy<?> bluetooth;
    private final String address;

    public DeviceBondState(Lazy<?> bluetooth, String address) {
        this.bluetooth = bluetooth;
        this.address = address;
    }

    /** True when the platform reports the device as bonded; false without an adapter. */
    public final boolean isBonded() {
        AdapterHolder holder = (AdapterHolder) this.bluetooth.getValue();
        if (holder == null) {
            return false;
        }
        return holder.adapter.getRemoteDevice(this.address).getBondState() == BluetoothDevice.BOND_BONDED;
    }
}
