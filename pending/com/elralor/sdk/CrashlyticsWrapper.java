package com.elralor.sdk;

import android.content.SharedPreferences;

public final class CrashlyticsWrapper {
    public final oo core;

    public CrashlyticsWrapper(oo core) {
        this.core = core;
    }

    /**
     * Throws NullPointerException instead of returning null when the component is not registered
     * with the app.
     */
    public static CrashlyticsWrapper getInstance() {
        yC app = yC.e();

        CrashlyticsWrapper instance = (CrashlyticsWrapper)app.c(CrashlyticsWrapper.class);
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
        Yp crash = this.core.b;
        synchronized (crash) {
            // Any explicit value clears crash.b; passing null leaves it as it was.
            if (bool != null) {
                crash.b = false;
            }

            Boolean bFinalEnabled;
            if (bool != null) {
                bFinalEnabled = bool;
            } else {
                // With no override, the value comes from crash.f after app.a() has run.
                yC app = (yC) crash.d;
                app.a();
                bFinalEnabled = crash.f(app.a);
            }

            crash.h = bFinalEnabled;
                SharedPreferences sharedPreferences = (SharedPreferences) crash.c;
                SharedPreferences.Editor edit = sharedPreferences.edit();

                if (bool != null) {
                    edit.putBoolean("firebase_crashlytics_collection_enabled", bool.booleanValue());
                } else {
                    edit.remove("firebase_crashlytics_collection_enabled");
                }
                // apply() writes asynchronously; crash.h has already been updated in memory.
                edit.apply();

                synchronized (crash.e) {
                    // When crash.g() holds, the pending source is completed once, guarded by
                    // crash.a. When it no longer holds, a fresh source replaces the completed one,
                    // so later waiters wait again.
                    if (crash.g()) {
                        if (!crash.a) {
                            ((CompletionSource) crash.f).complete(null);
                            crash.a = true;
                        }
                    } else if (crash.a) {
                        crash.f = new CompletionSource();
                        crash.a = false;
                    }
                }
        }
    }
}
