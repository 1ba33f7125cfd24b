/*
 * Manages one Bluetooth LE GATT connection through public fields that other code reads and sets.
 * connect opens the link to the stored device with the stored callback and keeps the returned
 * gatt. findAndSubscribe and enableNotification turn on notifications for characteristics of the
 * cached service. disconnect releases the gatt. isConnected treats a state of 1 as connected, and
 * disconnect sets state to 3 and can report that as an empty message to connectionHandler.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import io.telemedhub.app.MainActivity;

import java.util.LinkedList;
import java.util.UUID;

public final class BluetoothConnection {
    public CallbackHandler connectionHandler;
    public ConnectionStateHolder connectionState;
    public BluetoothDevice device;
    public String deviceAddress;
    public ScaleEventListener deviceInfo;
    public BluetoothGatt gatt;
    public ScaleMode scanListener;
    public BluetoothGattService service;
    /**
     * Connection state code: 1 is read as connected by isConnected, and disconnect sets 3.
     */
    public int state;
    public MainActivity activity;
    public long lastSeenTime;
    public long lastWriteTime;
    public String[] notifyUuids;
    public String[] writeUuids;
    public String serviceUuid;
    public int gattStatus;
    public boolean connected;
    /** The scale protocol's parser (a ValueHolder2 over the connection's SystemCommandSender); nothing here reads it. */
    public Object protocolParser;
    public LinkedList commandQueue;
    public WorkerThread dataParser;
    /** The callback connectGatt is given (a mode-2 MultiModeGattCallback). */
    public BluetoothGattCallback gattCallback;

    /**
     * Subscribes only when uuid matches writeUuids[index - 1], and then uses the entry after it,
     * writeUuids[index], as the characteristic to watch. For example, index 1 compares against
     * entry 0 and subscribes to entry 1. The index must be at least 1. The match compares strings
     * by case, and UUID.toString yields lowercase. With no cached service, no match or no such
     * characteristic, nothing happens.
     */
    public static void findAndSubscribe(BluetoothConnection bluetoothConnection, UUID uuid, int index) {
        String strUuid;
        BluetoothGattCharacteristic characteristic;
        BluetoothGattService bluetoothGattService = bluetoothConnection.service;
        if (bluetoothGattService != null && (strUuid = uuid.toString()) != null && strUuid.equals(bluetoothConnection.writeUuids[index - 1]) && (characteristic = bluetoothConnection.service.getCharacteristic(UUID.fromString(bluetoothConnection.writeUuids[index]))) != null) {
            bluetoothConnection.enableNotification(characteristic);
        }
    }

    public final void disconnect(boolean notify) {
        try {
            BluetoothGatt bluetoothGatt = this.gatt;
            // The gatt is always closed and released. Disconnect is sent only while an enabled
            // adapter exists. State becomes 3 either way.
            if (bluetoothGatt != null) {
                if (BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    bluetoothGatt.disconnect();
                }
                bluetoothGatt.close();
                this.gatt = null;
                this.service = null;
                this.gattStatus = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.state = 3;
        // The same code 3 that state now holds is posted, so listeners see the disconnect.
        if (notify) {
            scheduleMessage(3);
        }
    }

    public final void connect() {
        if (this.device != null) {
            // With autoConnect false the stack makes a direct attempt. The link is reported later
            // through gattCallback, not here.
            BluetoothGatt bluetoothGattConnectGatt = this.device.connectGatt(this.activity, false, this.gattCallback);
            this.gatt = bluetoothGattConnectGatt;
            if (bluetoothGattConnectGatt != null) {
                bluetoothGattConnectGatt.getDevice().getName();
            }
        }
    }

    public final boolean isConnected() {
        return this.device != null && this.state == 1;
    }

    /**
     * A delay of 0 still queues the message, so the handler runs it on its own thread after the
     * current work.
     */
    public final void scheduleMessage(int what) {
        CallbackHandler callbackHandler = this.connectionHandler;
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessageDelayed(what, 0L);
        }
    }

    /**
     * Enabling locally alone does not make the device send. The peer only starts once the Client
     * Characteristic Configuration descriptor (0x2902) is written with the enable value. A
     * characteristic without that descriptor gets only the local setting.
     */
    public final void enableNotification(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
            BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                this.gatt.writeDescriptor(descriptor);
            }
        }
    }
}
