package com.elralor.sdk;

/** A session that a registry reports errors to: it keeps the last error code and posts the error event. */
public abstract class SessionController {
    public int lastErrorCode;
    public EventQueue events;

    public abstract void onErrorDispatched();

    /** The session's event queue. */
    public interface EventQueue {
        void post(Object event);
    }
}
