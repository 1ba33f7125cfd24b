/*
 * Binds a LiveData observer to a LifecycleOwner. On each lifecycle event it either unregisters the
 * observer from the LiveData once the owner is destroyed, or reports through the inherited
 * activeStateChanged whether the owner is at least STARTED. detach unregisters this object from
 * the owner's lifecycle, and isOwnedBy matches owners by identity.
 */
package com.elralor.sdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class LifecycleBoundObserver extends ObserverEntry implements LifecycleEventObserver {
    public final LiveData liveData;
    public final LifecycleOwner owner;
    public LifecycleBoundObserver(LiveData liveData, LifecycleOwner owner, Observer observer) {
        super(liveData, observer);
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LifecycleOwner owner = this.owner;
        Lifecycle.State currentState = owner.getLifecycle().getCurrentState();
        // Once the owner is destroyed, the observer is removed from the LiveData, so no further
        // values reach it.
        if (currentState == Lifecycle.State.DESTROYED) {
            this.liveData.removeObserver(this.observer);
            return;
        }
        // Re-dispatch until the owner's state stops changing.
        Lifecycle.State prevState = null;
        // If the state changes during activeStateChanged, for example CREATED to STARTED, a second
        // pass reports the new activity; the loop stops only when two consecutive reads match.
        while (prevState != currentState) {
            activeStateChanged(this.isActive());
            prevState = currentState;
            currentState = this.owner.getLifecycle().getCurrentState();
        }
    }

    @Override
    public final void detach() {
        this.owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final boolean isOwnedBy(LifecycleOwner owner) {
        // Reference comparison, not equals, so only the exact owner instance matches.
        return this.owner == owner;
    }

    @Override
    public final boolean isActive() {
        // Active means STARTED or later in Lifecycle.State order; earlier states count as inactive.
        return this.owner.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
    }
}
