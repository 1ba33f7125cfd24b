// Stand-in for Firebase Crashlytics' core (CrashlyticsCore, a service that can't be had here) in
// the role BackgroundTask kind 0 reads it: it holds its crash controller.
package com.elralor.sdk;

public class CrashReportingCore {
    public final CrashController controller;

    public CrashReportingCore(CrashController controller) {
        this.controller = controller;
    }
}
