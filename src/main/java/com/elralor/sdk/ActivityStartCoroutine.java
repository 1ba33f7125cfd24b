/*
 * Runs one step against the session's analytics as a one-argument suspend block with no suspension
 * point. It builds a ProtoParser(1, 0) and passes it to applyClosureToPlugins on the Analytics
 * that the SessionManager returns. invoke copies the captured manager and activity into a fresh
 * instance bound to the given continuation, then runs that instance's body at once with Unit.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import android.app.Activity;

import com.segment.analytics.kotlin.core.Analytics;

public final class ActivityStartCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final SessionManager sessionManager;
    public final Activity activity;

    public ActivityStartCoroutine(SessionManager sessionManager, Activity activity, Continuation continuation) {
        super(1, continuation);
        this.sessionManager = sessionManager;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ActivityStartCoroutine(this.sessionManager, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object object) {
        ActivityStartCoroutine coroutine = (ActivityStartCoroutine) this.create((Continuation) object);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception carried by a failed result before analytics is touched, so a
        // failed resumption never reaches the plugins.
        ResultKt.throwOnFailure(result);
        Analytics analytics = this.sessionManager.getAnalytics();
        ProtoParser parser = new ProtoParser(1, 0);
        analytics.applyClosureToPlugins(parser);
        return Unit.INSTANCE;
    }
}
