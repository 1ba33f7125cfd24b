// Stand-in for Firebase Crashlytics' controller under its leftover short name (Crashlytics can't
// be had here): whether reports are sent on demand (e, then under the session id U60 keeps), and
// its core (f) with the report store (m) and the app data holder (e, its build id info in b).
package com.elralor.sdk;

public class go {
    public boolean e;
    public Core f;

    public static class Core {
        public Reports m;
        public AppData e;
    }

    public static class AppData {
        public Object b;
    }

    /**
     * Stand-in for a Crashlytics helper whose short name (io) can't be a class here, as it would
     * hide the io packages: the task logging the app exception events of a core, done at once when
     * the core logs none.
     */
    public static bo0 logAppExceptionEvents(Object core) {
        if (core instanceof EventLogger) {
            return ((EventLogger) core).logAppExceptionEvents();
        }
        bo0 done = new bo0();
        done.setResult(null);
        return done;
    }

    public interface Reports {
        /** The task that sends the stored reports (for the session, when given). */
        bo0 L(String sessionId, Xo buildIdInfo);
    }

    /** What the app's analytics event logging gives: the task that logs the app exception events. */
    public interface EventLogger {
        bo0 logAppExceptionEvents();
    }
}
