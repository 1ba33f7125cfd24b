/*
 * Wraps a CrashlyticsCore and changes its data-collection setting directly on the core's
 * DataCollectionArbiter. getInstance looks the wrapper up as a component of the default
 * FirebaseApp. setCollectionEnabled holds the arbiter's lock while it picks the effective value
 * and stores it in shared preferences. Then, under the separate taskLock, it keeps the pending
 * collection task in step with that value.
 */
package com.elralor.sdk;

import android.content.SharedPreferences;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;

public final class CrashlyticsWrapper {
    public final CrashlyticsCore core;

    public CrashlyticsWrapper(CrashlyticsCore core) {
        this.core = core;
    }

    public static CrashlyticsWrapper getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();

        // Fetches the registered component. A missing registration is reported as a
        // NullPointerException instead of a null return.
        CrashlyticsWrapper instance = (CrashlyticsWrapper)app.get(CrashlyticsWrapper.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        } else {
            return instance;
        }
    }

    /**
     * Stores the collection override (null clears it) and updates the pending-collection signal.
     */
    public final void setCollectionEnabled(Boolean bool) {
        DataCollectionArbiter crash = this.core.dataCollectionArbiter;
        synchronized (crash) {
            if (bool != null) {
                // An explicit value marks the setting as no longer coming from the manifest.
                crash.setInManifest = false;
            }

            Boolean bFinalEnabled;
            if (bool != null) {
                bFinalEnabled = bool;
            } else {
                FirebaseApp app = (FirebaseApp) crash.firebaseApp;
                app.checkNotDeleted();
                // A null argument falls back to the manifest's value. checkNotDeleted runs first,
                // so a deleted app fails before its context is used.
                bFinalEnabled = crash.getDataCollectionValueFromManifest(app.getApplicationContext());
            }

            crash.crashlyticsDataCollectionEnabled = bFinalEnabled;
                SharedPreferences sharedPreferences = (SharedPreferences) crash.sharedPreferences;
                SharedPreferences.Editor edit = sharedPreferences.edit();

                // An explicit value is persisted. Null removes the key, so later reads fall back
                // to the manifest as well.
                if (bool != null) {
                    edit.putBoolean("firebase_crashlytics_collection_enabled", bool.booleanValue());
                } else {
                    edit.remove("firebase_crashlytics_collection_enabled");
                }
                edit.apply();

                synchronized (crash.taskLock) {
                    // When collection is now enabled, the task is completed once and marked
                    // resolved. When collection is disabled and the task is already resolved, a
                    // fresh unresolved task replaces it, so later waiters block again.
                    if (crash.isAutomaticDataCollectionEnabled()) {
                        if (!crash.taskResolved) {
                            ((CompletionSource) crash.dataCollectionEnabledTask).complete(null);
                            crash.taskResolved = true;
                        }
                    } else if (crash.taskResolved) {
                        crash.dataCollectionEnabledTask = new CompletionSource();
                        crash.taskResolved = false;
                    }
                }
        }
    }
}
