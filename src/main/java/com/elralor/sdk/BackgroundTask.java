/*
 * Runs one of several background jobs chosen by taskType, casting target to the type that job
 * expects and returning the job's result from call(). Type 0 reports whether the previous run
 * crashed, consuming its marker file. Type 1 reads, advances and stores an alarm id counter in the
 * work database. Type 2 performs the settings HTTP request, and type 3 refreshes a host name. Any
 * other value walks target's map and returns bytes. Each case casts target without checking, so a
 * mismatched pair fails with ClassCastException.
 */
package com.elralor.sdk;

import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class BackgroundTask implements Callable {
    public final int taskType;
    public final Object target;

    public BackgroundTask(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws UnknownHostException {
        boolean found = true;
        JSONObject settingsJson = null;
        // Stays 0 when no id has been stored yet, so the first allocation returns 0.
        int currentId = 0;
        switch (this.taskType) {
            case 0:
                // Checks for a crash left by the previous run and clears its marker file.
                CrashController crashController = ((CrashReportingCore) this.target).controller;
                crashController.getClass();
                AnalyticsTracker.ensureBackgroundThread();
                LoadAllDataAction crashMarker = crashController.crashMarker;
                String markerName = (String) crashMarker.fileName;
                BleConnection markerStore = (BleConnection) crashMarker.store;
                markerStore.getClass();
                // A present marker means the last run ended in a crash; deleting it keeps the same
                // crash from being reported twice, and true is returned without consulting the
                // session's crash data.
                if (new File((File) markerStore.directory, markerName).exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
                    }
                    String markerFileName = (String) crashMarker.fileName;
                    markerStore.getClass();
                    new File((File) markerStore.directory, markerFileName).delete();
                    return true;
                }
                String sessionId = crashController.getCurrentSessionId();
                // Without a marker, a crash still counts when the current session already has
                // recorded crash data; a null session id gives false.
                if (sessionId == null || !crashController.crashDataSource.hasCrashData(sessionId)) {
                    found = false;
                }
                return found;
            case 1:
                // Hands out the next alarm id, wrapping to 0 after Integer.MAX_VALUE.
                WorkDatabase workDatabase = (WorkDatabase) ((IdAllocator) this.target).workDatabase;
                Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                if (storedId != null) {
                    // The stored long is narrowed to int, so it only round-trips while it stays
                    // within int range.
                    currentId = (int) storedId.longValue();
                }
                int nextId = 0;
                // Example: a stored 41 returns 41 and stores 42, while a stored Integer.MAX_VALUE
                // returns MAX_VALUE and stores 0 instead of overflowing to a negative id.
                if (currentId != Integer.MAX_VALUE) {
                    nextId = 1 + currentId;
                }
                // The successor is written before the current id is returned, so back-to-back
                // calls receive successive ids.
                workDatabase.preferenceDao().insertPreference(new Preference("next_alarm_manager_id", (long) nextId));
                return Integer.valueOf(currentId);
            case 2:
                // Fetches the remote settings as JSON; null when the request fails.
                DataCollector2 dataCollector = (DataCollector2) ((EventDispatcher2) this.target).collector;
                SettingsData settingsData = (SettingsData) dataCollector.settings;
                FoldingState settingsCall = (FoldingState) dataCollector.settingsCall;
                String url = settingsCall.url;
                // The request below runs synchronously on the calling thread.
                AnalyticsTracker.ensureBlockingThread();
                try {
                    HashMap queryParams = FoldingState.buildQueryParams(settingsData);
                    NetworkRequest request = new NetworkRequest();
                    request.url = url;
                    request.queryParams = queryParams;
                    request.headers = new HashMap<>();
                    HashMap headers = (HashMap) request.headers;
                    headers.put("User-Agent", "Crashlytics Android SDK/19.4.0");
                    headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
                    FoldingState.applyHeaders(request, settingsData);
                    String requestMessage = "Requesting settings from " + url;
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", requestMessage, null);
                    }
                    String paramsMessage = "Settings query params were: " + queryParams;
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", paramsMessage, null);
                    }
                    // Only IOException is caught; settingsJson then stays null, which is what the
                    // caller receives on failure.
                    settingsJson = settingsCall.parseResponse(request.execute());
                } catch (IOException e) {
                    Log.e("FirebaseCrashlytics", "Settings request failed.", e);
                }
                return settingsJson;
            case 3:
                // Refreshes the cached host name and its expiry time.
                io.sentry.z hostnameCache = (io.sentry.z) this.target;
                hostnameCache.getClass();
                try {
                    hostnameCache.e.getClass();
                    hostnameCache.b = InetAddress.getLocalHost().getCanonicalHostName();
                    hostnameCache.c = System.currentTimeMillis() + hostnameCache.a;
                    return null;
                } finally {
                    // Runs whether or not the host lookup throws, so flag d is always reset after
                    // an attempt.
                    hostnameCache.d.set(false);
                }
            default:
                StringBuilder builder = new StringBuilder();
                // Entries are only walked: each key must be a Long and each value a Map, and any
                // nonempty inner map ends the call with ClassCastException.
                for (Map.Entry entry : (Set<Map.Entry>) ((io.sentry.metrics.a) this.target).a.entrySet()) {
                    ((Long) entry.getKey()).getClass();
                    int ignoredValue = io.sentry.metrics.c.b;
                    Iterator iterator = ((Map) entry.getValue()).values().iterator();
                    if (iterator.hasNext()) {
                        iterator.next().getClass();
                        throw new ClassCastException();
                    }
                }
                // Encodes the builder's text with the charset held in io.sentry.metrics.a.b.
                return builder.toString().getBytes(io.sentry.metrics.a.b);
        }
    }
}
