package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of the hierarchical state machine: the states added to it, the one active now, and
 * how events move it. The StateMachine is the top region; a state's children() are its nested
 * (orthogonal) regions. Events go to the innermost active states first; a transition exits the
 * active states up to the region it shares with its target, runs its actions and enters the
 * target (and the initial states of the regions below it).
 */
public abstract class EventContext {
    /** The state this region belongs to; null for the machine itself. */
    public final ConnState parent;
    /** Every state added to this region, in the order added; the first is the initial one. */
    public final ArrayList<StateNode> states = new ArrayList<>();
    /** The junctions of this region. */
    public final ArrayList<StateNode> transitionStates = new ArrayList<>();
    /** Set once the region has an EndState: it then completes only when that state is reached. */
    public boolean endReached = false;
    /** The initial transition of this region. */
    public final RootTransitions rootTransitions = new RootTransitions(this);
    /** Target of the initial transition. */
    public StateNode initialState = null;
    /** The active state of this region, or null while the region is not active. */
    public StateNode currentState = null;

    public EventContext(ConnState parent) {
        this.parent = parent;
    }

    public StateMachine getStateMachine() {
        return parent.machineContext;
    }

    public final StateMachine getMachineContext() {
        return getStateMachine();
    }

    public boolean isStarted() {
        return getStateMachine().isStarted();
    }

    /** States can be added only before the machine is started. */
    public final boolean isActive() {
        return isStarted();
    }

    /**
     * Enters state in this region; path holds the deeper states to enter instead of the initial
     * ones (outermost first), empty for the initial ones.
     */
    public final void initialize(StateNode state, ArrayList path) {
        enter(state, path);
    }

    /**
     * Offers the event (null for the completion step) to the active states of this region,
     * innermost first, and takes the first transition whose conditions pass. The transitions
     * taken are added to path. Returns whether one was taken.
     */
    public final boolean transition(Object event, ArrayList path) {
        StateNode state = currentState;
        if (state == null) {
            return false;
        }
        boolean taken = false;
        ArrayList regions = state.getSubStates();
        if (regions != null) {
            for (Object o : regions) {
                // A transition in one region may have left this state: the others are not asked.
                if (currentState != state) {
                    return true;
                }
                if (((EventContext) o).transition(event, path)) {
                    taken = true;
                }
            }
        }
        if (taken) {
            return true;
        }
        if (currentState != state) {
            return false;
        }
        ArrayList candidates = state.findTransitions(event);
        if (candidates == null) {
            return false;
        }
        for (Object o : candidates) {
            ArrayList steps = ((Transition2) o).buildPath();
            if (steps != null) {
                fire(steps, path);
                return true;
            }
        }
        return false;
    }

    /** True when no region of this one that has an EndState is still short of it. */
    public final boolean isComplete() {
        return !endReached || currentState instanceof EndState;
    }

    /**
     * Describes the active configuration, e.g. "CONNECTED(WAIT_REQUEST)" or
     * "BLUETOOTH_ON(WAIT_SCAN|SERVER_RUNNING)".
     */
    public String describe() {
        StateNode state = currentState;
        if (state == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(String.valueOf(state.getName()));
        ArrayList regions = state.getSubStates();
        if (regions != null && !regions.isEmpty()) {
            sb.append('(');
            for (int i = 0; i < regions.size(); i++) {
                if (i > 0) {
                    sb.append('|');
                }
                sb.append(((EventContext) regions.get(i)).describe());
            }
            sb.append(')');
        }
        return sb.toString();
    }

    // Runs one compound transition (a transition and the junction steps after it).
    private void fire(ArrayList steps, ArrayList path) {
        path.addAll(steps);
        Transition2 first = (Transition2) steps.get(0);
        StateNode target = ((Transition2) steps.get(steps.size() - 1)).target;
        if (target == null) {
            // No target: the actions run and the active states stay as they are.
            for (Object o : steps) {
                ((Transition2) o).runActions();
            }
            return;
        }
        ArrayList<StateNode> from = ancestors(first.source);
        ArrayList<StateNode> to = ancestors(target);
        int fromIndex = -1;
        int toIndex = -1;
        search:
        for (int i = 0; i < from.size(); i++) {
            for (int j = 0; j < to.size(); j++) {
                if (from.get(i).parentRegion == to.get(j).parentRegion) {
                    fromIndex = i;
                    toIndex = j;
                    break search;
                }
            }
        }
        if (fromIndex < 0) {
            throw new StateTransitionException(first.source.getName() + " -> " + target.getName() + ": no common region.");
        }
        EventContext region = to.get(toIndex).parentRegion;
        if (region.currentState != null) {
            region.exit(region.currentState);
        }
        for (Object o : steps) {
            ((Transition2) o).runActions();
        }
        ArrayList<StateNode> down = new ArrayList<>();
        for (int j = toIndex - 1; j >= 0; j--) {
            down.add(to.get(j));
        }
        region.enter(to.get(toIndex), down);
    }

    // The state itself, then the state of each enclosing region, outward.
    private static ArrayList<StateNode> ancestors(StateNode state) {
        ArrayList<StateNode> list = new ArrayList<>();
        for (StateNode s = state; s != null; s = s.parentRegion.parent) {
            list.add(s);
        }
        return list;
    }

    final void enter(StateNode state, List path) {
        if (state == null) {
            throw new StateTransitionException("region has no initial state.");
        }
        currentState = state;
        state.onEnter();
        ArrayList regions = state.getSubStates();
        if (regions == null) {
            return;
        }
        for (Object o : regions) {
            // An entry action may already have left the state.
            if (currentState != state) {
                return;
            }
            EventContext region = (EventContext) o;
            if (!path.isEmpty() && ((StateNode) path.get(0)).parentRegion == region) {
                region.enter((StateNode) path.get(0), path.subList(1, path.size()));
            } else if (region.initialState != null) {
                region.enter(region.initialState, new ArrayList());
            }
        }
    }

    final void exit(StateNode state) {
        ArrayList regions = state.getSubStates();
        if (regions != null) {
            for (Object o : regions) {
                EventContext region = (EventContext) o;
                if (region.currentState != null) {
                    region.exit(region.currentState);
                }
            }
        }
        state.onExit();
        if (currentState == state) {
            currentState = null;
        }
    }
}
