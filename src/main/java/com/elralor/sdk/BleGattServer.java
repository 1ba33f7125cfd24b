package com.elralor.sdk;

import android.bluetooth.BluetoothGattServer;
import android.content.Context;

import java.util.HashSet;

/**
 * The phone-side GATT servers a paired device reads: the current time server (main) and the alert
 * notification server (notify), each with the lock its responses go out under, and the devices that
 * subscribed to alert notifications. GattServerCallback answers their requests.
 */
public class BleGattServer {
    public final Context context;
    public final Object mainLock = new Object();
    public Object mainServer;
    public final Object notifyLock = new Object();
    public Object notifyServer;
    public final HashSet connectedDevices = new HashSet();

    public BleGattServer(Context context) {
        this.context = context;
    }

    /** Takes a server's services down and closes it; a server never opened is left alone. */
    public void closeServer(BluetoothGattServer server) {
        if (server != null) {
            server.clearServices();
            server.close();
        }
    }
}
