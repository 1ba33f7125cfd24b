package com.elralor.sdk;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/**
 * Runs its tasks one at a time, in the order queued, on a worker (PostedTask kind 10) that drains
 * the queue. state: 1 idle, 2 queuing, 3 queued, 4 running; runCount counts the workers that
 * claimed it.
 */
public final class SequentialExecutor {
    public static final Logger log = Logger.getLogger(SequentialExecutor.class.getName());
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public long runCount;
}
