/*
 * Drives an EventContext state machine on its own HandlerThread. initialize must come first: it
 * creates the thread and its handler, enters initialState when there is no parent, marks the
 * machine started and issues a null event synchronously. processEvent applies one transition for
 * the given event, then repeats null-event transitions until none fires, and turns transition
 * failures into ABNORMAL_STATE. issueEventSync posts a task and blocks until that task leaves a
 * result on a BleSettings monitor; postEvent posts without waiting. Both return early with a
 * warning when the handler does not exist yet.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

/**
 * State machine that processes its events on a dedicated HandlerThread.
 */
public final class StateMachine extends EventContext {
    /**
     * Shared by all instances; appended to both thread names and incremented after each
     * construction.
     */
    public static int instanceCount;

    public HandlerThread handlerThread = null;
    public Handler handler = null;

    /**
     * Thread priority handed to the HandlerThread in initialize.
     */
    public int priority;

    public boolean started;
    public String threadName;
    /**
     * Name that issueEventSync compares with the current thread to refuse blocking calls.
     */
    public String callbackThreadName;
    public Object event;
    public Object[] args;
    public String stateString;
    public boolean syncPending;

    public StateMachine(String name) {
        super(null);
        priority = 0;
        started = false;
        threadName = null;
        callbackThreadName = null;
        event = null;
        args = null;
        stateString = null;
        syncPending = false;

        // With name "scan" and a count of 2 this gives "StateMachine:scan(2)" and
        // "StateMachine(DO):scan(2)".
        this.threadName = "StateMachine" + ":" + name + "(" + instanceCount + ")";
        this.callbackThreadName = "StateMachine(DO)" + ":" + name + "(" + instanceCount + ")";

        instanceCount++;
    }

    public StateMachine(String name, int priority) {
        super(null);
        this.priority = 0;
        started = false;
        threadName = null;
        callbackThreadName = null;
        event = null;
        args = null;
        stateString = null;
        syncPending = false;

        this.threadName = "StateMachine" + ":" + name + "(" + instanceCount + ")";
        this.callbackThreadName = "StateMachine(DO)" + ":" + name + "(" + instanceCount + ")";
        this.priority = priority;

        instanceCount++;
    }

    /**
     * Stops the handler thread.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            if (handlerThread != null) {
                // quitSafely lets messages that are already due finish before the looper stops.
                handlerThread.quitSafely();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public final StateMachine getStateMachine() {
        return this;
    }

    /**
     * Returns whether the state machine has been started.
     */
    @Override
    public final synchronized boolean isStarted() {
        return started;
    }

    /**
     * Fails on null args, a length mismatch or a null type, while a null argument matches any
     * type; types {String, Integer} with args {"a", null} pass.
     */
    public static Boolean checkArgs(Class[] types, Object... args) {
        if (args == null) {
            return false;
        }
        if (args.length != types.length) {
            BleLog.log(4, "[UTIL]", "StateMachine", "eventArgs length is not match.");
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] == null) {
                return false;
            }
            if (args[i] == null) {
                // A null argument matches any type.
                continue;
            }
            if (!types[i].isInstance(args[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Processes an event and returns the status.
     */
    public final synchronized BleResult processEvent(Object eventId, Object... eventArgs) {
        BleResult status = BleResult.SUCCESS;
        event = eventId;
        args = eventArgs;
        // Captures the description before any transition changes the state.
        stateString = this.toString();

        try {
            ArrayList path = new ArrayList<>();
            // Transitions record the states they pass through in path, which the following
            // null-event loop shares.
            if (transition(eventId, path)) {
                describe();
            } else {
                status = BleResult.IGNORE;
            }
            // Null-event transitions keep firing until one reports no change.
            while (transition(null, path)) {
                describe();
            }
        } catch (StateTransitionException | IllegalThreadStateException e) {
            Logger2.logError("StateMachine", e, "StateMachine is abnormal. ", e.getMessage());
            status = BleResult.ABNORMAL_STATE;
        }

        // Cleared so later reads do not see the finished event.
        args = null;
        event = null;

        return status;
    }

    public final void postEvent(String threadName, EventListener2 listener, Object... args) {
        if (handler == null) {
            BleLog.warn("[UTIL]", "StateMachine", "Handler is null");
            return;
        }
        // Fire-and-forget: the task runs on the handler thread and reports to the listener.
        handler.post(new StateMachineTask(this, threadName, args, listener, 13));
    }

    /**
     * Posts an event to the handler thread and waits for its result.
     */
    public final BleResult issueEventSync(String eventId, Object... eventArgs) {
        // Blocking here would wait on a task that this same thread must run, so the call would
        // never return.
        if (Thread.currentThread().getName().compareTo(this.callbackThreadName) == 0) {
            throw new IllegalThreadStateException("Cannot call method(issueEventSync) in do callback thread.");
        }
        if (Thread.currentThread().getName().compareTo(this.threadName) == 0) {
            throw new IllegalThreadStateException("Cannot call method(issueEventSync) in " + this.threadName);
        }
        // Marks a synchronous event as pending; its task clears it when done.
        syncPending = true;
        // Serves both as the monitor and as the slot where the task stores its BleResult.
        BleSettings target = new BleSettings(7);
        StateMachineTask task = new StateMachineTask(this, target, eventId, eventArgs, 12);
        if (handler == null) {
            BleLog.warn("[UTIL]", "StateMachine", "Handler is null");
            return BleResult.ABNORMAL_STATE;
        }
        handler.post(task);
        try {
            synchronized (target) {
                // Loops until this call's task has left its status in target. syncPending is shared
                // by every caller, so another call can set it again after this task cleared it.
                while (target.target == null) {
                    target.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger2.logError("StateMachine", e, e.getMessage());
            // Drops the task if it has not run yet, so it no longer executes after the caller gave
            // up.
            this.handler.removeCallbacks(task);
            return BleResult.UNKNOWN;
        }
        return (BleResult) target.target;
    }

    /**
     * Starts the handler thread, enters the initial state and issues the first event.
     */
    public final void initialize() {
        handlerThread = new HandlerThread(threadName, priority);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        ArrayList path = new ArrayList<>();
        // Only a root machine enters its initial state here.
        if (parent == null && initialState != null) {
            initialize(initialState, path);
        }
        started = true;
        // Needs the handler created above, and must run on a thread other than the handler thread.
        issueEventSync(null);
    }

    @Override
    public final String toString() {
        try {
            // Any failure while describing the state yields "ERROR" instead of an exception.
            return describe();
        } catch (Exception e) {
            Logger2.logError("StateMachine", e, e.getMessage());
            return "ERROR";
        }
    }
}
