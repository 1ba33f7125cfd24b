// Stand-in for Firebase Crashlytics' data collection arbiter (a service that can't be had here):
// the collection setting (explicit, else the manifest's, else the app's automatic one) and the
// upload gate, a CompletionSource completed while collection is on.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.elralor.sdk.CompletionSource;
import com.google.firebase.FirebaseApp;

public class DataCollectionArbiter {
    public static final String FIREBASE_CRASHLYTICS_COLLECTION_ENABLED = "firebase_crashlytics_collection_enabled";

    public final SharedPreferences sharedPreferences;
    public final FirebaseApp firebaseApp;
    public final Object taskLock = new Object();
    public CompletionSource dataCollectionEnabledTask = new CompletionSource();
    public boolean taskResolved;
    public boolean setInManifest;
    public Boolean crashlyticsDataCollectionEnabled;

    public DataCollectionArbiter(FirebaseApp app) {
        this.firebaseApp = app;
        Context context = app.getApplicationContext();
        this.sharedPreferences = context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        Boolean stored = sharedPreferences.contains(FIREBASE_CRASHLYTICS_COLLECTION_ENABLED)
                ? sharedPreferences.getBoolean(FIREBASE_CRASHLYTICS_COLLECTION_ENABLED, true)
                : null;
        this.crashlyticsDataCollectionEnabled = stored != null ? stored : getDataCollectionValueFromManifest(context);
        synchronized (taskLock) {
            if (isAutomaticDataCollectionEnabled()) {
                dataCollectionEnabledTask.trySetResult(null);
                taskResolved = true;
            }
        }
    }

    /** The app manifest's "firebase_crashlytics_collection_enabled" meta-data, or null. */
    public Boolean getDataCollectionValueFromManifest(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(FIREBASE_CRASHLYTICS_COLLECTION_ENABLED)) {
                setInManifest = true;
                return metaData.getBoolean(FIREBASE_CRASHLYTICS_COLLECTION_ENABLED);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No manifest value.
        }
        setInManifest = false;
        return null;
    }

    /** The explicit setting when there is one, else the app's automatic data collection. */
    public synchronized boolean isAutomaticDataCollectionEnabled() {
        return crashlyticsDataCollectionEnabled != null
                ? crashlyticsDataCollectionEnabled
                : firebaseApp.isDataCollectionDefaultEnabled();
    }
}
