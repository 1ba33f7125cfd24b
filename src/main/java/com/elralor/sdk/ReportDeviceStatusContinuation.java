/*
 * Coroutine body that reports one device status change. When run, it hands a two-entry map with
 * address and status to a DeviceCallback built on the channel holder. create copies the holder and
 * the event into a fresh instance, invoke runs that instance at once, and the body never suspends.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportDeviceStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatusEvent deviceState;
    public final ChannelHolder stateHolder;

    public ReportDeviceStatusContinuation(ChannelHolder channelHolder, StatusEvent deviceState, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = channelHolder;
        this.deviceState = deviceState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not stored; the new instance takes the same holder and event.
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
        // status carries the name of the state's enum constant, so renaming a constant changes
        // what is sent; the 5 is passed to DeviceCallback as given.
        new DeviceCallback(this.stateHolder, 5).invoke(MapFactory.mapOf(new KeyValue("address", this.deviceState.address), new KeyValue("status", this.deviceState.state.name())));
        return Unit.INSTANCE;
    }
}
