package com.elralor.sdk;

import java.util.ArrayList;

/**
 * Tasks (each a RunnableHolder) run in the order queued by TaskRunnable2 kind 10, which stops while
 * blocker is set.
 */
public final class QueuedRunner {
    public final ArrayList queue = new ArrayList();
    public Object blocker;
}
