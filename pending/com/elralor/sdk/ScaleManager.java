package com.elralor.sdk;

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

    public void removeTask(int task) {
        handler.removeMessages(task);
    }

    public void postTask(int task, long delayMillis) {
        handler.sendEmptyMessageDelayed(task, delayMillis);
    }
}
