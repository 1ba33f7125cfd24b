package com.elralor.sdk;

/**
 * The lock and result slot of a synchronous state machine event (StateMachine.issueEventSync):
 * the task leaves the event's status in target.
 */
public final class BleSettings {
    public final int kind;
    public Object target = null;

    public BleSettings(int kind) {
        this.kind = kind;
    }
}
