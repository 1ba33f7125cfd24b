// Stand-in for Firebase Crashlytics' controller (CrashlyticsController, a service that can't be had
// here) as BackgroundTask kind 0 asks it whether the previous run crashed: the crash marker it keeps
// (a LoadAllDataAction with the marker's file name and store), the current session's id (null
// before a session opens), and the native crash data source asked for that session.
package com.elralor.sdk;

public class CrashController {
    /** Whether crash data was recorded for a session. */
    public interface CrashDataSource {
        boolean hasCrashData(String sessionId);
    }

    public final LoadAllDataAction crashMarker;
    public final CrashDataSource crashDataSource;
    public String currentSessionId;

    public CrashController(LoadAllDataAction crashMarker, CrashDataSource crashDataSource) {
        this.crashMarker = crashMarker;
        this.crashDataSource = crashDataSource;
    }

    public String getCurrentSessionId() {
        return this.currentSessionId;
    }
}
