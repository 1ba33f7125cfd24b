/*
 * Hands one event and its args to StateMachine.processEvent on whatever thread runs it. The first
 * constructor supplies a listener for asynchronous delivery. The second supplies a BleSettings
 * waiter that is woken once the result is stored.
 */
package com.elralor.sdk;

/**
 * An event run on the state machine's handler thread. Kind 12 (issueEventSync) leaves the status
 * in the waiter's BleSettings and wakes it; kind 13 (postEvent) tells the listener, if any.
 */
public final class StateMachineTask implements Runnable {
    public final StateMachine machine;
    public final Object event;
    public final Object[] args;
    public final EventListener2 listener;
    public final BleSettings waiter;
    public final int kind;

    public StateMachineTask(StateMachine machine, Object event, Object[] args, EventListener2 listener, int kind) {
        this.machine = machine;
        this.event = event;
        this.args = args;
        this.listener = listener;
        this.waiter = null;
        this.kind = kind;
    }

    public StateMachineTask(StateMachine machine, BleSettings waiter, Object event, Object[] args, int kind) {
        this.machine = machine;
        this.event = event;
        this.args = args;
        this.listener = null;
        this.waiter = waiter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 12) {
            // If processEvent throws, the waiter still gets UNKNOWN. The finally block stores it,
            // clears syncPending and notifies, so the waiter is not left blocked, and the
            // exception then propagates.
            BleResult result = BleResult.UNKNOWN;
            try {
                result = this.machine.processEvent(this.event, this.args);
            } finally {
                // Storing the result and clearing syncPending inside the waiter's monitor means
                // both are in place when notifyAll wakes the waiter.
                synchronized (this.waiter) {
                    this.waiter.target = result;
                    this.machine.syncPending = false;
                    this.waiter.notifyAll();
                }
            }
            return;
        }
        BleResult result = this.machine.processEvent(this.event, this.args);
        // Without a listener the result is dropped.
        if (this.listener != null) {
            this.listener.onEvent(this.event, result);
        }
    }
}
