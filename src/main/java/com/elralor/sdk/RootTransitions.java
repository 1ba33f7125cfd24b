package com.elralor.sdk;

/**
 * The initial transition of a region: the first state added to the region is its target.
 */
public final class RootTransitions {
    public final EventContext region;
    public Transition2 transition = null;

    public RootTransitions(EventContext region) {
        this.region = region;
    }

    public final Transition2 addTransition(ArgsCallback condition, StateNode target, BleTask action) {
        transition = new Transition2(null, target, action, condition, "INITIAL");
        region.initialState = target;
        return transition;
    }
}
