/*
 * Runs one analytics step as a one-argument suspend lambda that holds a session manager, an
 * activity and a saved-state bundle. Calling invoke builds a fresh copy bound to the given
 * continuation and runs its body at once, so it returns Unit without waiting. The body fetches the
 * Analytics instance from the session manager and hands it a SampleFunction closure to apply
 * across its plugins.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.os.Bundle;

import com.segment.analytics.kotlin.core.Analytics;

public final class ActivityLifecycleCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final SessionManager sessionManager;
    public final Activity activity;
    public final Bundle savedInstanceState;

    public ActivityLifecycleCoroutine(SessionManager sessionManager, Activity activity, Bundle bundle, Continuation continuation) {
        super(1, continuation);
        this.sessionManager = sessionManager;
        this.activity = activity;
        this.savedInstanceState = bundle;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        Activity activity = this.activity;
        Bundle bundle = this.savedInstanceState;
        return new ActivityLifecycleCoroutine(this.sessionManager, activity, bundle, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityLifecycleCoroutine coroutine = (ActivityLifecycleCoroutine) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is discarded, so callers always get Unit back.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If obj holds a failed Result, this rethrows its exception and nothing below runs.
        ResultKt.throwOnFailure(obj);
        Analytics hub = this.sessionManager.getAnalytics();
        SampleFunction action = new SampleFunction(1, 25);
        hub.applyClosureToPlugins(action);
        return Unit.INSTANCE;
    }
}
