/*
 * Starts session tracking for a Firebase app by registering a shared activity lifecycle listener
 * on the Application. It then launches a coroutine on a background scope, passing both
 * dispatchers. If the app context is not an Application, it logs an error and does neither.
 */
package com.elralor.sdk;

import kotlin.coroutines.CoroutineContext;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;

public final class FirebaseSessionsInitializer {
    public final FirebaseApp firebaseApp;
    public final SessionsSettings settings;

    public FirebaseSessionsInitializer(FirebaseApp firebaseApp, SessionsSettings settings, CoroutineContext backgroundDispatcher, SessionsDispatcher blockingDispatcher) {
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        Log.d("FirebaseSessions", "Initializing Firebase Sessions SDK.");
        firebaseApp.a();
        Context applicationContext = firebaseApp.a.getApplicationContext();
        // registerActivityLifecycleCallbacks exists only on Application, so the coroutine launch
        // is skipped together with it.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityLifecycleListener.instance);
            CoroutineLauncher.launch(AlphaUtil.createScope(backgroundDispatcher), null, new SessionsCoroutine(this, backgroundDispatcher, blockingDispatcher, null), 3);
            return;
        }
        Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + applicationContext.getClass() + '.');
    }
}
