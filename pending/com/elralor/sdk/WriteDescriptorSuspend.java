package com.elralor.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import kotlin.jvm.functions.Function2;

public final class WriteDescriptorSuspend extends SuspendLambdaBase implements Function2 {
    public final GattConnection connection;
    public final BluetoothGattDescriptor descriptor;
    public final byte[] data;

    public WriteDescriptorSuspend(GattConnection connection, un completion,
                                    BluetoothGattDescriptor descriptor, byte[] data )
    {
        super(2, completion);
        this.connection = connection;
        this.descriptor = descriptor;
        this.data = data;
    }

    public final un create( Object value, un completion )
    {
        return (un)(new WriteDescriptorSuspend( this.connection, completion,
                                                this.descriptor, this.data ));
    }

    public final Object invoke( Object p1, Object p2 )
    {
        return ((WriteDescriptorSuspend)this.create( (Tn)p1,
                (un)p2 )).invokeSuspend( Qr0.a );
    }

    public final Object invokeSuspend( Object result )
    {
        try {
            Un suspended = Un.COROUTINE_SUSPENDED;
            Tr.C( result );
            BluetoothGatt gatt = connection.gatt;
            BluetoothGattDescriptor target = this.descriptor;
            kO.l( target, "descriptor" );
            byte[] value = this.data;
            kO.l( value, "data" );
            if ( Build.VERSION.SDK_INT >= 33 ) {
                int status = gatt.writeDescriptor( target, value );
                if ( status != 0 ) {
                    throw new GattStatusException( ReflectionUtil.describeStatus( status ) );
                }
            } else {
                target.setValue( value );
                if ( !gatt.writeDescriptor( target ) ) {
                    throw new GattOperationException( null, null );
                }
            }
            return Qr0.a;
        } catch ( Throwable thrown ) {
            throw sneakyThrow( thrown );
        }
    }

    // Rethrows any throwable without declaring it, as the Kotlin original does.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
