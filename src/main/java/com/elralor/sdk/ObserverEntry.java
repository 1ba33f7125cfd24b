package com.elralor.sdk;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * One observer of a LiveData, with whether it is active now.
 */
public abstract class ObserverEntry {
    public final LiveData liveData;
    public final Observer observer;
    public boolean active;

    public ObserverEntry(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    public abstract boolean isActive();

    public boolean isOwnedBy(LifecycleOwner owner) {
        return false;
    }

    public void detach() {
    }

    /**
     * Records the new active state; the same state again does nothing.
     */
    public void activeStateChanged(boolean newActive) {
        if (newActive == this.active) {
            return;
        }
        this.active = newActive;
    }
}
