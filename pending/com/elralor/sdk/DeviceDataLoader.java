/*
 * A two-argument suspend lambda, run with a ProducerScope, that chains three steps for a
 * TaskMonitor: an initial step, a load-all-data step and a disconnect step. Each step is wrapped
 * in an InterceptorPipeline, and the pipelines are linked with then. The load pipeline's onSuccess
 * is a CompletionStep that holds the producer scope. Debug messages are logged before the load and
 * disconnect stages are built. The disconnect pipeline is launched asynchronously in a scope taken
 * from this coroutine's context, with a FailureStep and an ErrorSuspendLambda that also gets the
 * producer scope.
 */
package com.elralor.sdk;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.jvm.functions.Function2;

import unnamed.StringUtils;

public final class DeviceDataLoader extends SuspendLambda implements Function2 {
    public Object scope;
    public final TaskMonitor device;

    public DeviceDataLoader(TaskMonitor device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceDataLoader loader = new DeviceDataLoader(this.device, continuation);
        // The first invoke argument, the producer scope, is stored here so invokeSuspend can pass
        // it to the completion and error steps.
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
        CommonUtils.throwOnFailure(obj);
        ProducerScope coroutineScope = (ProducerScope) this.scope;
        TaskMonitor device = this.device;
        InterceptorPipeline first = new InterceptorPipeline(new InitialStep(device, null));
        AppLogger logger = AppLogger.DEFAULT;
        String loadMessage = StringUtils.buildMessage("Device ", device.deviceId, ": loadAllData", logger);
        LogLevel level = LogLevel.Debug;
        // compareTo <= 0 means the configured minimum is Debug or lower, so the message is logged;
        // a higher minimum, such as one above Debug, skips it. The same test guards the disconnect
        // message below.
        if (((LoggerConfig) logger.config).minLevel.compareTo(level) <= 0) {
            logger.log(level, loadMessage, null);
        }
        InterceptorPipeline load = new InterceptorPipeline(new LoadAllDataStep(device, null));
        first.then(load);
        load.onSuccess = new CompletionStep(coroutineScope, null);
        String disconnectMessage = RecordProtocolUtil.concat3("Device ", device.deviceId, ": disconnect");
        if (((LoggerConfig) logger.config).minLevel.compareTo(level) <= 0) {
            logger.log(level, disconnectMessage, null);
        }
        InterceptorPipeline disconnect = new InterceptorPipeline(new DisconnectStep(device, null));
        load.then(disconnect);
        disconnect.launchAsync(AlphaUtil.scopeFor(getContext()), new FailureStep(2, null), new ErrorSuspendLambda(coroutineScope, null));
        return Unit.INSTANCE;
    }
}
