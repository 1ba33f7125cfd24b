/*
 * Models one edge between StateNode objects carrying lists of actions and guard conditions.
 * buildPath checks every condition against the owning state machine's args, then chains through
 * plain target nodes until it reaches a ConnState, EndState, BranchState or no target. runActions
 * runs the actions with that machine's event and args.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public class Transition2 {
    public StateNode source = null;
    public StateNode target = null;
    public String name = null;
    public final ArrayList actions = new ArrayList();
    public final ArrayList conditions = new ArrayList();

    public Transition2(StateNode source, StateNode target, BleTask action, ArgsCallback condition, String name) {
        this.source = source;
        this.target = target;
        if (action != null) {
            this.actions.add(action);
        }

        if (condition != null) {
            this.conditions.add(condition);
        }

        this.name = name;
    }

    /**
     * Each action runs in its own try, so one that throws is logged with the source and target
     * names and the remaining actions still run.
     */
    public final void runActions() {
        StateNode source = this.source;
        for (BleTask action : (ArrayList<BleTask>) this.actions) {
            if (action != null) {
                try {
                    StateMachine owner = source.machineContext;
                    action.execute(owner.event, owner.args);
                } catch (Exception ex) {
                    StateNode target = this.target;
                    String sourceName = null;
                    String targetName = target == null ? null : target.name;
                    if (source != null) {
                        sourceName = source.name;
                    }

                    Logger2.logError("Transaction", ex, sourceName, " -> ", targetName, " transaction action occur Exception.", ex.getMessage());
                }
            }
        }
    }

    public final void addAction(BleTask action) {
        if (action != null) {
            this.actions.add(action);
        }
    }

    /** Adds an action after those given before and returns this transition. */
    public final Transition2 withAction(BleTask action) {
        addAction(action);
        return this;
    }

    // Returns this transition followed by the target's onward path, or null when a condition fails
    // or the target has no path.
    public final ArrayList buildPath() {
        // Conditions are checked in insertion order, null entries skipped, and the first false
        // ends the whole search.
        for (ArgsCallback condition : (ArrayList<ArgsCallback>) this.conditions) {
            if (condition != null) {
                StateMachine owner = this.source.machineContext;
                Object event = owner.event;
                if (!condition.invoke(owner.args)) {
                    return null;
                }
            }
        }
        StateNode target = this.target;
        // Only plain nodes are followed: if target B is one whose findTransitionPath returns [t2],
        // the result is [this, t2].
        if (target != null && !(target instanceof ConnState) && !(target instanceof EndState) && !(target instanceof BranchState)) {
            ArrayList rest = target.findTransitionPath();
            if (rest == null) {
                return null;
            }
            ArrayList path = new ArrayList();
            path.add(this);
            path.addAll(rest);
            return path;
        }
        ArrayList path = new ArrayList();
        path.add(this);
        return path;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
