/*
 * Starts a device's full data load and routes its output into a producer scope. create stores the
 * ProducerScope it is given. invokeSuspend logs the request at debug level, wraps a
 * FirstModeDefaultLoad in an InterceptorPipeline, and launches it in a scope built from this
 * coroutine's context. The completion and error forwarders are both bound to that producer.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.ProducerScope;

import unnamed.EmptyListContinuation;
import unnamed.ErrorForwarder;
import unnamed.ListForwarder;

import unnamed.StringUtils;

public final class LoadAllDataCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final DeviceLoadRequest request;

    public LoadAllDataCoroutine2(DeviceLoadRequest deviceLoadRequest, Continuation continuation) {
        super(2, continuation);
        this.request = deviceLoadRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LoadAllDataCoroutine2 loadAllDataCoroutine2 = new LoadAllDataCoroutine2(this.request, continuation);
        loadAllDataCoroutine2.scope = obj;
        return loadAllDataCoroutine2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given scope and runs its body at once;
        // the body's result is dropped and Unit is returned.
        LoadAllDataCoroutine2 loadAllDataCoroutine2 = (LoadAllDataCoroutine2) create((ProducerScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadAllDataCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ProducerScope loadScope = (ProducerScope) this.scope;
        DeviceLoadRequest deviceLoadRequest = this.request;
        LogHolder logHolder = LogHolder.instance;
        String buildDeviceTag = StringUtils.buildDeviceTag("Device ", deviceLoadRequest.deviceId, ": loadAllData", logHolder);
        LogLevel logLevel = LogLevel.Debug;
        // Logs only when the configured level compares at or below Debug; the tag is built either
        // way.
        if (((ConfigHolder) logHolder.holder).config.compareTo(logLevel) <= 0) {
            logHolder.log(logLevel, buildDeviceTag, null);
        }
        InterceptorPipeline pipeline = new InterceptorPipeline(new FirstModeDefaultLoad(deviceLoadRequest, null));
        // The completion step is set before launch so that it applies to this run.
        pipeline.onComplete = new ListForwarder(loadScope, null);
        // The method returns right after the launch, so this body does not wait for the pipeline;
        // results and errors reach the producer only through the forwarders.
        pipeline.launchAsync(CoroutineScopeKt.CoroutineScope(getContext()), new EmptyListContinuation(2, null), new ErrorForwarder(loadScope, null));
        return Unit.INSTANCE;
    }
}
