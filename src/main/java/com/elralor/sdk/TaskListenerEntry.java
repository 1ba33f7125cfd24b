package com.elralor.sdk;

/**
 * A listener added to a Play services Task: PostedTask kinds 19, 23 and 25 call it, holding lock,
 * once the task is complete.
 */
public final class TaskListenerEntry {
    public final Object lock = new Object();
    public Object listener;
}
