package com.elralor.sdk;

/**
 * Counts how long its key handler's target has been idle; TaskRunnable2 kind 12 marks the target
 * expired once idleTime reaches 300000.
 */
public final class IdleWatcher {
    public long idleTime;
    public KeyHandler keyHandler;
}
