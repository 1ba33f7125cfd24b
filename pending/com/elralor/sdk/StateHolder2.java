package com.elralor.sdk;

/**
 * Plain mutable holder; nothing in this class sets or checks its fields.
 */
public final class StateHolder2 {
    public int state;
    public ApiStats sender;
    public TrialTime listener;
    public EventBatch handler;
    public NotifyStats receiver;
    public TimeRange callback;
}
