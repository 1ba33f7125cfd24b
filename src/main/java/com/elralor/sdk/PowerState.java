package com.elralor.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A WorkManager constraint's device state as broadcasts report it (ActionReceiver kind 4):
 * trackerType 0 follows charging, 1 battery not low, any other storage not low.
 */
public final class PowerState {
    /** Told the new state each time it changes. */
    public interface Listener {
        void onStateChanged(boolean state);
    }

    public final int trackerType;
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public Boolean state;

    public PowerState(int trackerType) {
        this.trackerType = trackerType;
    }

    /** Keeps newState and tells the listeners, only when it changes. */
    public void setState(boolean newState) {
        synchronized (this) {
            if (state != null && state == newState) {
                return;
            }
            state = newState;
        }
        for (Listener listener : listeners) {
            listener.onStateChanged(newState);
        }
    }
}
