package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/** A BLE scan for one device (any, when targetAddress is empty) that reconnects its manager's connection to it. */
public final class DeviceScanner {
    public String targetAddress;
    public BluetoothDevice device;
    public Listener scanListener;
    public ConnectionManager connectionManager;

    /** Told when the scan finds its device. */
    public interface Listener {
        void onDeviceFound();
    }

    /** Holds the GATT connection, if any. */
    public static final class ConnectionManager {
        public Connection connection;
    }

    /** A GATT connection to a device. */
    public abstract static class Connection {
        public BluetoothDevice device;
        public BluetoothGatt gatt;
        public int retryCount;

        public abstract boolean isConnected();

        public abstract void disconnect(boolean clear);

        public abstract void connect();
    }
}
