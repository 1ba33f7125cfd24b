package com.elralor.sdk;

/**
 * A bound session as SessionNotifier sees it: whether it is active, and the messenger its numbered
 * messages go through (2 asks for its release).
 */
public class Session {
    public boolean active;
    public SessionMessenger messenger;
}
