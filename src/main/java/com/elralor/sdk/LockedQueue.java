/*
 * Holds a public running flag, a monitor object and a raw listener list, with no methods.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class LockedQueue {
    public boolean running;
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    public LockedQueue(SdkExecutor executor, QueueListener listener) {
    }
}
