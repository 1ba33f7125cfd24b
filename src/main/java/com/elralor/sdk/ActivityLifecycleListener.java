package com.elralor.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import java.util.UUID;

/**
 * Firebase Sessions' activity lifecycle listener: once started, an activity resumed with no session
 * yet, or after the app stayed in the background longer than the settings' restart timeout, starts
 * a new session (a new id, the next index); an activity paused marks the time the app went to the
 * background.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public static final ActivityLifecycleListener instance = new ActivityLifecycleListener();

    private SessionsSettings settings;
    private long backgroundedAt = -1;
    public String sessionId;
    public int sessionIndex = -1;

    public synchronized void start(SessionsSettings settings) {
        this.settings = settings;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (settings == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (sessionId == null || (backgroundedAt >= 0 && now - backgroundedAt > settings.sessionRestartTimeoutMillis())) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
            sessionIndex++;
            Log.d("FirebaseSessions", "Session " + sessionId + " (index " + sessionIndex + ") started.");
        }
        backgroundedAt = -1;
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        backgroundedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
