package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class StateNode {
    public StateMachine machineContext = null;
    public EventContext parentRegion = null;
    public String name = null;

    public StateNode(EventContext eventContext, String str) {
        if (eventContext == null) {
            throw new NullPointerException("parentRegion is null.");
        }
        if (eventContext.isActive()) {
            throw new IllegalStateException("State Machine is active");
        }
        this.name = str;
        this.parentRegion = eventContext;
        this.machineContext = this.parentRegion.getMachineContext();
        boolean added = this instanceof EndState;
        ArrayList<StateNode> arrayList = this.parentRegion.transitionStates;
        ArrayList<StateNode> arrayList2 = this.parentRegion.states;
        if (added) {
            this.parentRegion.endReached = true;
        } else if (this instanceof TransitionState) {
            TransitionState transitionState = (TransitionState) this;
            arrayList.add(transitionState);
            // A junction added before its region's first state gets its fallback when that state
            // comes (below).
            if (!arrayList2.isEmpty()) {
                transitionState.setNullTransition(arrayList2.get(0), null);
            }
        }
        // The first state added is the region's initial state.
        if (arrayList2.isEmpty()) {
            this.parentRegion.rootTransitions.addTransition(null, this, null);
        }
        arrayList2.add(this);
        if (arrayList2.size() == 1) {
            Iterator<StateNode> it = arrayList.iterator();
            while (it.hasNext()) {
                TransitionState next = (TransitionState) it.next();
                next.setNullTransition(arrayList2.get(0), null);
            }
        }
    }

    /** The events of the transitions below, by position (null for a completion transition). */
    public final ArrayList transitionEvents = new ArrayList();
    public final ArrayList transitionList = new ArrayList();

    /** A completion transition: taken, without an event, once its condition passes. */
    public final Transition2 addTransition(ArgsCallback condition, StateNode target, BleTask action) {
        return addEventTransition(null, condition, target, action);
    }

    /** A transition on event; a null target runs the action and stays in the state. */
    public final Transition2 addEventTransition(Object event, ArgsCallback condition, StateNode target, BleTask action) {
        Transition2 transition = new Transition2(this, target, action, condition, this.name + ":" + event);
        this.transitionEvents.add(event);
        this.transitionList.add(transition);
        return transition;
    }

    /** The transitions of this state on event, in the order added. */
    public final ArrayList transitionsFor(Object event) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < this.transitionList.size(); i++) {
            Object key = this.transitionEvents.get(i);
            if (key == null ? event == null : key.equals(event)) {
                list.add(this.transitionList.get(i));
            }
        }
        return list;
    }

    /** The path on from this (pseudo)state: the first of its transitions whose conditions pass. */
    public ArrayList findTransitionPath() {
        ArrayList candidates = findTransitions(null);
        if (candidates == null) {
            return null;
        }
        for (Object o : candidates) {
            ArrayList path = ((Transition2) o).buildPath();
            if (path != null) {
                return path;
            }
        }
        return null;
    }

    public String getName() {
        return this.name;
    }

    public ArrayList findTransitions(Object obj) {
        return null;
    }

    public void onEntry(ArrayList arrayList) {
    }

    public void onChildChange(ArrayList arrayList, ArrayList arrayList2) {
    }

    public boolean isEnabled(Object obj, ArrayList arrayList) {
        return false;
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public ArrayList getSubStates() {
        return null;
    }

    public boolean isValid() {
        return true;
    }
}
