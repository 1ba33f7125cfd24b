package com.elralor.sdk;

import android.util.Log;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Firebase Sessions' start, launched by FirebaseSessionsInitializer on its background dispatcher:
 * with sessions on in the settings, the activity lifecycle listener starts following the app's
 * sessions; otherwise it logs that sessions are off.
 */
public final class SessionsCoroutine extends SuspendFunction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FirebaseSessionsInitializer sessions;
    public final CoroutineContext backgroundDispatcher;
    public final SessionsDispatcher blockingDispatcher;

    public SessionsCoroutine(FirebaseSessionsInitializer sessions, CoroutineContext backgroundDispatcher,
            SessionsDispatcher blockingDispatcher, Continuation<Object> completion) {
        super(2, completion);
        this.sessions = sessions;
        this.backgroundDispatcher = backgroundDispatcher;
        this.blockingDispatcher = blockingDispatcher;
    }

    @Override
    public Continuation<Object> create(Object value, Continuation<Object> completion) {
        return new SessionsCoroutine(sessions, backgroundDispatcher, blockingDispatcher, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SessionsCoroutine) create(scope, (Continuation<Object>) completion)).invokeSuspend(WidthMeasurer3.UNIT);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        if (!sessions.settings.sessionsEnabled()) {
            Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.");
            return WidthMeasurer3.UNIT;
        }
        ActivityLifecycleListener.instance.start(sessions.settings);
        return WidthMeasurer3.UNIT;
    }
}
