package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * A BleDevice2's GATT link: the device, the BluetoothGatt that connectGatt returned, the callbacks
 * and the connection state (BluetoothProfile.STATE_*, kept by its internal callback). BleDevice2
 * fills the fields; the BLE tasks call the members below.
 */
public final class GattClient {
    public Object callback;
    public Object internalCallback;
    public Context context;
    public int state;
    public BluetoothDevice device;
    public BluetoothGatt gatt;
    public String tag;

    public final int getConnectionState() {
        return this.state;
    }

    public final boolean isConnected() {
        return this.state == 2;
    }

    public final void disconnect() {
        if (this.gatt != null) {
            this.gatt.disconnect();
        }
    }

    public final void close() {
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
        this.state = 0;
    }

    /** Disconnects and closes the link. */
    public final void closeConnection() {
        disconnect();
        close();
    }

    public final boolean writeDescriptor(BluetoothGattDescriptor descriptor) {
        return this.gatt != null && this.gatt.writeDescriptor(descriptor);
    }

    /** Clears the platform's GATT cache (hidden BluetoothGatt.refresh, called by reflection). */
    public final boolean refresh() {
        return this.gatt != null && callHidden(this.gatt, "refresh");
    }

    /** Removes the bond (hidden BluetoothDevice.removeBond, called by reflection). */
    public final boolean removeBond() {
        return this.device != null && callHidden(this.device, "removeBond");
    }

    private boolean callHidden(Object target, String name) {
        try {
            Method method = target.getClass().getMethod(name);
            Object result = method.invoke(target);
            BleLog.log(2, "[BLE]", this.tag, name, result);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            BleLog.log(4, "[BLE]", this.tag, name, e);
            return false;
        }
    }
}
