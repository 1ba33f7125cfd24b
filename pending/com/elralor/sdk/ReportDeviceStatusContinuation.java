package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

public final class ReportDeviceStatusContinuation extends SuspendLambda implements Function2 {
    public final DeviceState deviceState;
    public final ChannelHolder stateHolder;

    public ReportDeviceStatusContinuation(ChannelHolder channelHolder, DeviceState deviceState, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = channelHolder;
        this.deviceState = deviceState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportDeviceStatusContinuation(this.stateHolder, this.deviceState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportDeviceStatusContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((StatusCallback) this.stateHolder.callback).invoke(MapFactory.mapOf(new KeyValue("address", this.deviceState.address), new KeyValue("status", this.deviceState.status.name())));
        return Unit.INSTANCE;
    }
}
