package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A choice state: entered like a state, then left at once by the first of its transitions whose
 * condition passes.
 */
public final class BranchState extends StateNode {
    public BranchState(EventContext parentRegion, String name) {
        super(parentRegion, name);
    }

    /**
     * Where condition passes, to whenTrue (running trueAction), otherwise to whenFalse (running
     * falseAction). Returns the two transitions, the true one first.
     */
    public final Transition2[] addBranch(final ArgsCallback condition, StateNode whenTrue, BleTask trueAction,
            StateNode whenFalse, BleTask falseAction) {
        Transition2 first = addTransition(condition, whenTrue, trueAction);
        Transition2 second = addTransition(new ArgsCallback() {
            @Override
            public boolean invoke(Object... args) {
                return condition != null && !condition.invoke(args);
            }
        }, whenFalse, falseAction);
        return new Transition2[]{first, second};
    }

    @Override
    public ArrayList findTransitions(Object event) {
        return transitionsFor(event);
    }
}
