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

    /** Answers a PIN pairing request with the given PIN. */
    public final boolean setPin(String pin) {
        return this.device != null && this.device.setPin(pin.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Answers a passkey pairing request with the PIN taken as the numeric passkey (hidden BluetoothDevice.setPasskey). */
    public final boolean setPasskey(String pin) {
        if (this.device == null) {
            return false;
        }
        try {
            Object result = this.device.getClass().getMethod("setPasskey", int.class).invoke(this.device, Integer.parseInt(pin));
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            BleLog.log(4, "[BLE]", this.tag, "setPasskey", e);
            return false;
        }
    }

    /** Confirms a pairing request (BluetoothDevice.setPairingConfirmation(true)). */
    public final boolean confirmPairing() {
        return this.device != null && this.device.setPairingConfirmation(true);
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
