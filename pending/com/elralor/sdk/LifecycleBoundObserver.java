package com.elralor.sdk;

public final class LifecycleBoundObserver extends ObserverEntry implements LifecycleEventListener {
    public final ObservableData liveData;
    public final LifecycleHost owner;
    public LifecycleBoundObserver(ObservableData liveData, LifecycleHost owner, DataObserver observer) {
        super(liveData, observer);
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        LifecycleHost owner = this.owner;
        LifecycleState currentState = owner.getLifecycle().getCurrentState();
        // A destroyed owner removes the observer rather than dispatching to it.
        if (currentState == LifecycleState.DESTROYED) {
            this.liveData.removeObserver(this.observer);
            return;
        }
        // Re-dispatch until the owner's state stops changing.
        LifecycleState prevState = null;
        while (prevState != currentState) {
            // The state is re-read after each dispatch, since callbacks may move the owner
            // meanwhile.
            activeStateChanged(this.isActive());
            prevState = currentState;
            currentState = this.owner.getLifecycle().getCurrentState();
        }
    }

    @Override
    public final void detach() {
        this.owner.getLifecycle().unregisterObserver(this);
    }

    @Override
    public final boolean isOwnedBy(LifecycleHost owner) {
        // Identity comparison, not equals.
        return this.owner == owner;
    }

    @Override
    public final boolean isActive() {
        // Active means STARTED or later in LifecycleState order; earlier states count as inactive.
        return this.owner.getLifecycle().getCurrentState().compareTo(LifecycleState.STARTED) >= 0;
    }
}
