/*
 * Keeps a global list of sessions guarded by one shared lock, and answers whether all of them have
 * reached SessionState.TERMINATED.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SessionRegistry2 {
    public static final Object lock = new Object();
    public static final ArrayList sessions = new ArrayList<>();

    // True when every registered session has terminated (or none are registered).
    public static boolean allSessionsTerminated() {
        synchronized (lock) {
            Iterator iterator = sessions.iterator();
            // Stops at the first session whose state is not TERMINATED and returns false, leaving
            // the synchronized block first.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
            } while (((Session) iterator.next()).getState() == SessionState.TERMINATED);
        }
        return false;
    }
}
