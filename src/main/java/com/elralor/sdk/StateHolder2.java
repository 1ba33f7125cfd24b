package com.elralor.sdk;

/**
 * One connection trial of a ConnectSession: its id (state), Bluetooth API calls made (handler),
 * notifications seen (sender), times (receiver), GATT errors (listener) and the paired and
 * connected device counts (callback: startTime, endTime).
 * Plain mutable holder; nothing in this class sets or checks its fields.
 */
public final class StateHolder2 {
    public int state;
    public NotifyStats sender;
    public EventBatch listener;
    public ApiStats handler;
    public TrialTime receiver;
    public TimeRange callback;
}
