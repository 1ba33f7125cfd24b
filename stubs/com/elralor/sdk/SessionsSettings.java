// Stand-in for Firebase Sessions' settings (SessionsSettings, a Firebase library that can't be had
// here; short name Mh0), as the Sessions start-up (FirebaseSessionsInitializer) takes it: whether
// sessions are on (the app manifest's meta-data firebase_sessions_enabled, on unless set false) and
// how long the app may stay in the background before a new session starts
// (firebase_sessions_sessions_restart_timeout, in seconds; 30 minutes unless set).
package com.elralor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SessionsSettings {
    private final Bundle metaData;

    public SessionsSettings(Context context) {
        Bundle found = null;
        try {
            found = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // No manifest values: the defaults hold.
        }
        this.metaData = found != null ? found : new Bundle();
    }

    public boolean sessionsEnabled() {
        return metaData.getBoolean("firebase_sessions_enabled", true);
    }

    public long sessionRestartTimeoutMillis() {
        return metaData.getInt("firebase_sessions_sessions_restart_timeout", 30 * 60) * 1000L;
    }
}
