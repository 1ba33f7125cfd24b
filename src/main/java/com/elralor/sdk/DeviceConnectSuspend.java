/*
 * A coroutine body that runs once a device connection yields a CharacteristicAccessor. It logs the
 * connection at debug level, stores the accessor on the BleContext and reports success on a
 * producer channel. create copies the device and channel into a fresh instance that holds the
 * accessor, and invoke runs that copy from the start, so each call has its own state. The channel
 * receives one TRUE and is then closed, so a consumer sees a single result followed by the end of
 * the stream.
 */
package com.elralor.sdk;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import unnamed.StringUtils;

public final class DeviceConnectSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BleContext device;
    public final ProducerScope deferred;


    public DeviceConnectSuspend(BleContext device, ProducerScope deferred,
                                  Continuation continuation)
    {
        super(2, continuation);
        this.device = device;
        this.deferred = deferred;
    }

    /** As a session's start makes it (SessionBlock): no completion. */
    public DeviceConnectSuspend(BleContext device, ProducerScope deferred) {
        this(device, deferred, null);
    }

    public final Continuation create(Object value, Continuation continuation )
    {
        DeviceConnectSuspend deviceConnectSuspend = new DeviceConnectSuspend(this.device,
                this.deferred, continuation);
        // value carries the accessor that invokeSuspend later reads and stores on the device.
        deviceConnectSuspend.value = value;
        return (Continuation)deviceConnectSuspend;
    }

    public final Object invoke( Object p1, Object p2 )
    {
        // p1 must be a CharacteristicAccessor, or the cast throws ClassCastException.
        return ((DeviceConnectSuspend)this.create( (CharacteristicAccessor)p1,
                (Continuation)p2 )).invokeSuspend( Unit.INSTANCE );
    }

    public final Object invokeSuspend( Object result )
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in result before any logging or state change happens.
        ResultKt.throwOnFailure( result );

        CharacteristicAccessor accessor = (CharacteristicAccessor)this.value;
        LogHolder logHolder = LogHolder.INSTANCE;
        String message = StringUtils.buildDeviceTag("Device ",
                   device.deviceId, ": connected", logHolder );

        LogLevel level = LogLevel.Debug;
        // The message is built either way but logged only when the configured level is at or below
        // Debug in enum order.
        if ( ((ConfigHolder)logHolder.holder).config.compareTo( level ) <= 0 ) {
            logHolder.log( level, message, (Throwable)null );
        }

        // The accessor is stored before the channel is signalled, so it is already set when TRUE
        // is offered.
        device.accessor = accessor;

        // offer does not suspend. close with null ends the channel normally, not as a failure.
        this.deferred.offer( Boolean.TRUE );
        this.deferred.close( (Throwable)null );

        return Unit.INSTANCE;
    }
}
