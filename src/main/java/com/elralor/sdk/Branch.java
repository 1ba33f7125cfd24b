package com.elralor.sdk;

/**
 * A two-way choice (BRANCH_... junctions of the BLE and OHQ state machines): a transition that
 * reaches it goes on to the first target when the guard passes, else to the second.
 */
public final class Branch extends TransitionState {
    public Branch(EventContext parentRegion, String name) {
        super(parentRegion, name);
    }

    /** Returns the guarded transition (element 0) and the one taken otherwise (element 1). */
    public final Transition2[] addBranch(ArgsCallback guard, StateNode target, BleTask action, StateNode elseTarget,
            BleTask elseAction) {
        return new Transition2[]{addTransition(guard, target, action), setNullTransition(elseTarget, elseAction)};
    }
}
