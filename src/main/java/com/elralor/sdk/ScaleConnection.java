package com.elralor.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

/**
 * A body-fat scale's GATT connection: its gatt, its state (a BluetoothProfile state) and the
 * listener notifyState tells of a change.
 */
public final class ScaleConnection {
    public BluetoothGatt gatt;
    public int state;
    public ConnectionStateListener listener;

    public void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state == BluetoothProfile.STATE_CONNECTED
                    ? ScaleConnectionStatus.Connected : ScaleConnectionStatus.Disconnect);
        }
    }
}
