package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A state of the hierarchical state machine: entry and exit actions, a do-activity that runs on
 * the machine's callback thread while the state is active, nested regions (children), event and
 * completion transitions, and timed transitions.
 *
 * A completion transition (addTransition) is taken once the do-activity has finished and every
 * nested region that has an EndState has reached it.
 */
public class ConnState extends StateNode {
    public final ArrayList<BleTask> entryActions = new ArrayList<>();
    public final ArrayList<BleTask> exitActions = new ArrayList<>();
    public final BaseTask doActivity;
    /** Further do-activities, run after doActivity on the same thread, in order, until cancelled. */
    public final ArrayList<BaseTask> doActivities = new ArrayList<>();
    public final ArrayList<EventContext> regions = new ArrayList<>();
    public final ArrayList<StateTimer> timers = new ArrayList<>();
    /** Control of the do-activity started on the last entry, or null. */
    public TaskControl control = null;

    public ConnState(EventContext parentRegion, BleTask entryAction, BaseTask doActivity, BleTask exitAction, String name) {
        super(parentRegion, name);
        if (entryAction != null) {
            this.entryActions.add(entryAction);
        }
        this.doActivity = doActivity;
        if (exitAction != null) {
            this.exitActions.add(exitAction);
        }
    }

    /** Adds a nested region; each call adds another one, active at the same time as the others. */
    public final StateContainer children() {
        StateContainer region = new StateContainer(this);
        this.regions.add(region);
        return region;
    }

    /** Adds an entry action, run after those given before. */
    public final void addEntryAction(BleTask action) {
        if (action != null) {
            this.entryActions.add(action);
        }
    }

    public final void addExitHandler(BleTask action) {
        if (action != null) {
            this.exitActions.add(action);
        }
    }

    /**
     * A timed transition: delay's count (ms) after entry, unless the state was left, the
     * transition is offered to the machine as an event of its own; a count below zero starts no
     * timer. When repeat counts more than zero, it is offered again every repeat ms while the
     * state stays active. listener is told each outcome.
     */
    public final Transition2 addTimeout(ArgsCallback condition, StateNode target, BleTask action, Countable2 delay,
            Countable2 repeat, EventListener2 listener, String name) {
        Transition2 transition = new Transition2(this, target, action, condition, name);
        this.transitionEvents.add(transition);
        this.transitionList.add(transition);
        this.timers.add(new StateTimer(this, transition, delay, repeat, listener));
        return transition;
    }

    /** Runs action again after delay, then every repeat ms, while the state stays active. */
    public final Transition2 addRetry(BleTask action, Countable2 delay, Countable2 repeat) {
        return addTimeout(null, null, action, delay, repeat, null, "RETRY_" + this.name);
    }

    public final boolean isActive() {
        return this.parentRegion.currentState == this;
    }

    @Override
    public ArrayList getSubStates() {
        return this.regions;
    }

    @Override
    public ArrayList findTransitions(Object event) {
        if (event == null && !isValid()) {
            return null;
        }
        return transitionsFor(event);
    }

    /** Whether the state is complete: do-activity finished and every region at its EndState. */
    @Override
    public boolean isValid() {
        TaskControl task = this.control;
        if (task != null && !task.finished) {
            return false;
        }
        for (EventContext region : this.regions) {
            if (!region.isComplete()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEnter() {
        runActions(this.entryActions, "entry");
        for (StateTimer timer : this.timers) {
            timer.start();
        }
        if (this.doActivity != null || !this.doActivities.isEmpty()) {
            final TaskControl task = new TaskControl();
            final StateMachine machine = this.machineContext;
            final BaseTask work = this.doActivity;
            final ArrayList<BaseTask> more = new ArrayList<>(this.doActivities);
            final Object event = machine.event;
            this.control = task;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (work != null) {
                            work.execute(task, event);
                        }
                        for (BaseTask next : more) {
                            if (task.isCancelled()) {
                                break;
                            }
                            next.execute(task, event);
                        }
                    } catch (Exception e) {
                        Logger2.logError("StateMachine", e, name, " do activity occur Exception.", e.getMessage());
                    }
                    task.finished = true;
                    // The completion transitions are looked at again once the work is done.
                    if (!task.isCancelled()) {
                        machine.postEvent(null, null);
                    }
                }
            }, machine.callbackThreadName);
            thread.start();
        } else {
            this.control = null;
        }
    }

    @Override
    public void onExit() {
        for (StateTimer timer : this.timers) {
            timer.stop();
        }
        TaskControl task = this.control;
        if (task != null) {
            task.cancel();
        }
        runActions(this.exitActions, "exit");
    }

    private void runActions(ArrayList<BleTask> actions, String kind) {
        StateMachine machine = this.machineContext;
        for (BleTask action : new ArrayList<>(actions)) {
            try {
                action.execute(machine.event, machine.args);
            } catch (Exception e) {
                Logger2.logError("StateMachine", e, this.name, " " + kind + " action occur Exception.", e.getMessage());
            }
        }
    }
}
