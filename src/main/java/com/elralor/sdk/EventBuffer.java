package com.elralor.sdk;

import android.view.View;

/**
 * The view helper for platforms before Android 11 (API 30); ViewHelperApi30 is the one from there on.
 * A vitals session's dispatcher gets one made with a capacity (3) and no view.
 */
public final class EventBuffer {
    public final View view;
    public final int capacity;

    public EventBuffer(View view) {
        this.view = view;
        this.capacity = 0;
    }

    public EventBuffer(int capacity) {
        this.view = null;
        this.capacity = capacity;
    }

    /** The last Bluetooth state an OHQ scan session using this buffer was told (BluetoothStateHandler). */
    public volatile int bluetoothState;

    public void notifyBluetoothState(int state) {
        this.bluetoothState = state;
    }
}
