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
            transitionState.setNullTransition(arrayList2.get(0), null);
        }
        if (arrayList2.size() == 1) {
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
