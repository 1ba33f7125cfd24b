package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A junction: never active itself, a transition that reaches it goes on through the first of its
 * transitions whose condition passes, else through its fallback (by default to the first state
 * of its region).
 */
public class TransitionState extends StateNode {
    // No initializer: StateNode's constructor sets it before the fields of this class are set.
    public Transition2 fallback;

    public TransitionState(EventContext parentRegion, String name) {
        super(parentRegion, name);
    }

    public TransitionState(EventContext parentRegion, String name, int unused) {
        super(parentRegion, name);
    }

    public final Transition2 setNullTransition(StateNode target, BleTask action) {
        this.fallback = new Transition2(this, target, action, null, this.name + ":fallback");
        return this.fallback;
    }

    public final Transition2 addFallback(StateNode target, BleTask action) {
        return setNullTransition(target, action);
    }

    @Override
    public ArrayList findTransitions(Object event) {
        ArrayList list = transitionsFor(event);
        if (event == null && this.fallback != null) {
            list.add(this.fallback);
        }
        return list;
    }
}
