package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

/**
 * The legacy LE scanner's shared state: its state code (16 idle, 17 ready to write, 18, 21
 * connecting, or the code it was torn down with), the devices found, the open gatts with one
 * write characteristic each, and the listener and handler every scanner reports through.
 */
public abstract class BaseScanner extends BleConnection {
    /** Hears state changes, device names and scan hits of the running scanner. */
    public static Listener listener;
    /** The running scanner's handler; the Bluetooth state receiver (ActionReceiver kind 3) tells it the adapter state. */
    public static BluetoothScanHandler handler;

    public int state;
    public ArrayList<BluetoothDevice> discovered;
    public ArrayList<BluetoothGatt> gatts = new ArrayList<>();
    /** The write characteristic of the gatt at the same index. */
    public ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
    /** How many gatts the writer goes through. */
    public int gattCount;
    /** Shared by every connection the scanner opens. */
    public BluetoothGattCallback gattCallback;
    public int connectionPhase;
    public boolean pendingStop;
    /** The writer thread loops while this is true. */
    public volatile boolean running;

    /** The scanner's listener: what it is told, and the name filters and callback for scan hits. */
    public abstract static class Listener {
        public ArrayList<String> nameFilters = new ArrayList<>();
        public Object deviceCallback;

        public abstract void onStateChanged(int state);

        public abstract void onDeviceName(String name);
    }

    public int getScanState() {
        return state;
    }

    public void setScanState(int scanState) {
        this.state = scanState;
    }

    /** The devices found by the current scan run (the same list as discovered). */
    public ArrayList<BluetoothDevice> getScanResults() {
        return discovered;
    }

    /** The gatt at index, or null when there is none. */
    public BluetoothGatt getGatt(int index) {
        ArrayList<BluetoothGatt> list = gatts;
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public BluetoothGatt gattAt(int index) {
        return getGatt(index);
    }

    /** Sets the state and tells the listener. */
    public void updateState(int newState) {
        this.state = newState;
        Listener current = listener;
        if (current != null) {
            current.onStateChanged(newState);
        }
    }

    /** How many commands wait to be written. */
    public abstract int checkQueue();

    /** The hex commands waiting to be written, the next one first (BluetoothWriter writes the head). */
    public ArrayList<Object> commands = new ArrayList<>();
    /** The writer's pause between commands in ms when above its 600 ms floor. */
    public int writeDelay;
    /** Writes of the head command since it was last acknowledged; the writer gives up at 10. */
    public int writeCount;
    /** How many addresses the connection thread (BluetoothConnectionThread role 0) walks. */
    public int deviceCount;
    /** Hears the writer's command writes and waits for bonding. */
    public BluetoothBondHandler bondHandler;

    /** Sets the state code and tells the listener (the writer sets 20 when the head command got no answer in 10 writes). */
    public void setStatus(int status) {
        updateState(status);
    }

    /** The head command is answered: it leaves the queue, so the writer goes on to the next. */
    public void acknowledge() {
        ArrayList<Object> list = commands;
        if (list != null && !list.isEmpty()) {
            list.remove(0);
        }
    }
}
