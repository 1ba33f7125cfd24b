package com.elralor.sdk;

/**
 * The timer of one timed transition of a ConnState (see ConnState.addTimeout). When it fires, it
 * posts itself again after the repeat interval (if any), offers the transition to the machine
 * and tells the listener the outcome.
 */
public final class StateTimer implements Runnable {
    public final ConnState state;
    public final Transition2 transition;
    public final Countable2 delay;
    public final Countable2 repeat;
    public final EventListener2 listener;

    public StateTimer(ConnState state, Transition2 transition, Countable2 delay, Countable2 repeat, EventListener2 listener) {
        this.state = state;
        this.transition = transition;
        this.delay = delay;
        this.repeat = repeat;
        this.listener = listener;
    }

    public final void start() {
        int ms = this.delay == null ? -1 : this.delay.count();
        if (ms >= 0 && this.state.machineContext.handler != null) {
            this.state.machineContext.handler.postDelayed(this, ms);
        }
    }

    public final void stop() {
        if (this.state.machineContext.handler != null) {
            this.state.machineContext.handler.removeCallbacks(this);
        }
    }

    @Override
    public final void run() {
        if (this.repeat != null) {
            int interval = this.repeat.count();
            // An interval of zero or less posts nothing; the transition is offered either way.
            if (interval > 0) {
                this.state.machineContext.handler.postDelayed(this, interval);
            }
        }
        BleResult result = this.state.machineContext.processEvent(this.transition, Boolean.TRUE);
        if (this.listener != null) {
            this.listener.onEvent(this.transition, result);
        }
    }
}
