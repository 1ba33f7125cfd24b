package com.elralor.sdk;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a body-fat scale's connection: its scan, the connection waiting to be made, the scale's
 * name, its data processor and status reporter. Its tasks are numbered messages on the main
 * thread: postTask queues one after a delay, removeTask drops those waiting.
 */
public final class ScaleManager {
    public ScanController scanController;
    public Object pendingConnection;
    public String deviceName;
    public ScaleDataProcessor dataProcessor;
    public ConnectionStatusReporter statusReporter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScaleSession session;
    public boolean active;
    public int state;

    /** Whether the session's GATT connection is up. */
    public boolean isConnected() {
        ScaleSession current = session;
        return current != null && current.connection != null
                && current.connection.state == BluetoothProfile.STATE_CONNECTED;
    }

    public void updateState(int state) {
        this.state = state;
    }

    public void removeTask(int task) {
        handler.removeMessages(task);
    }

    public void postTask(int task, long delayMillis) {
        handler.sendEmptyMessageDelayed(task, delayMillis);
    }
}
