/*
 * Producer coroutine that loads all data from a device session in three stages: start connection,
 * load all data, and disconnect. Each stage is wrapped in its own InterceptorPipeline. create
 * stores the ProducerScope, and invoke runs the body at once. The body links each pipeline into
 * the next, routes the load stage's completion and any error back to the producer scope, and
 * launches only the disconnect pipeline, which reaches the other two through those links. Debug
 * messages are written before the load and disconnect stages.
 */
package com.elralor.sdk;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.ProducerScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import unnamed.EmptyListContinuation;
import unnamed.ListForwarder;
import unnamed.StringUtils;

public final class DeviceDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final DeviceSession device;

    public DeviceDataLoader(DeviceSession device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceDataLoader loader = new DeviceDataLoader(this.device, continuation);
        // invokeSuspend casts this field to ProducerScope, so create has to set it before the body
        // runs.
        loader.scope = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDataLoader loader = (DeviceDataLoader) create((ProducerScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProducerScope coroutineScope = (ProducerScope) this.scope;
        DeviceSession device = this.device;
        InterceptorPipeline first = new InterceptorPipeline(new StartConnection(device));
        Logger3 logger = LogHolder.logger;
        String loadMessage = StringUtils.buildDeviceTag("Device ", device.deviceId, ": loadAllData", logger);
        LogLevel level = LogLevel.Debug;
        // The message string is always built, but it is only written when the configured minimum
        // level is at or below Debug in the LogLevel ordering.
        if (((LoggerConfig) logger.config).minLevel.compareTo(level) <= 0) {
            logger.log(level, loadMessage, null);
        }
        InterceptorPipeline load = new InterceptorPipeline(new LoadAllDataStep(device, null));
        // The call order forms the chain: connection goes into load, and load goes into
        // disconnect.
        first.installInto(load);
        // The load pipeline's completion handler is bound to the producer scope, and no other
        // stage gets one.
        load.onComplete = new ListForwarder(coroutineScope, null);
        String disconnectMessage = RecordProtocolUtil.concat3("Device ", device.deviceId, ": disconnect");
        if (((LoggerConfig) logger.config).minLevel.compareTo(level) <= 0) {
            logger.log(level, disconnectMessage, null);
        }
        InterceptorPipeline disconnect = new InterceptorPipeline(new DisconnectStep(device, null));
        load.installInto(disconnect);
        // Launches in a new scope made from this coroutine's context and returns at once, without
        // waiting for the pipelines to finish.
        disconnect.launchAsync(CoroutineScopeKt.CoroutineScope(getContext()), new EmptyListContinuation(2, null), new ErrorSuspendLambda(coroutineScope, null));
        return Unit.INSTANCE;
    }
}
