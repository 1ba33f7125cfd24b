package com.elralor.sdk;

import kotlin.jvm.functions.Function2;

import unnamed.StringUtils;

public final class DeviceConnectSuspend extends SuspendLambdaBase implements Function2 {
    public Object value;
    public final BleContext device;
    public final CoroutineScope2 deferred;


    public DeviceConnectSuspend(BleContext device, CoroutineScope2 deferred,
                                  un continuation)
    {
        super(2, continuation);
        this.device = device;
        this.deferred = deferred;
    }

    public final un create(Object value, un continuation )
    {
        DeviceConnectSuspend deviceConnectSuspend = new DeviceConnectSuspend(this.device,
                this.deferred, continuation);
        deviceConnectSuspend.value = value;
        return (un)deviceConnectSuspend;
    }

    public final Object invoke( Object p1, Object p2 )
    {
        return ((DeviceConnectSuspend)this.create( (CharacteristicAccessor)p1,
                (un)p2 )).invokeSuspend( Qr0.a );
    }

    public final Object invokeSuspend( Object result )
    {
        Un suspended = Un.COROUTINE_SUSPENDED;
        Tr.C( result );

        CharacteristicAccessor accessor = (CharacteristicAccessor)this.value;
        LogHolder logHolder = LogHolder.INSTANCE;
        String message = StringUtils.buildDeviceTag("Device ",
                   device.deviceAddress, ": connected", logHolder );

        LogLevel level = LogLevel.Debug;
        if ( ((LogConfig)logHolder.config).minLevel.compareTo( level ) <= 0 ) {
            logHolder.log( level, message, (Throwable)null );
        }

        device.accessor = accessor;

        ((CoroutineScope2Impl)this.deferred).complete( Boolean.TRUE );
        ((CoroutineScope2Impl)this.deferred).close( (Throwable)null );

        return Qr0.a;
    }
}
