/*
 * A coroutine body that writes bytes to a GATT descriptor over the connection's BluetoothGatt and
 * turns a rejected write into an exception. On API 33 and up it uses the status-returning
 * writeDescriptor and throws GattStatusException for any nonzero status. Below API 33 it sets the
 * descriptor's value and throws GattOperationException when the boolean call returns false. create
 * copies the connection, descriptor and bytes into a new instance, and invoke runs that copy at
 * once.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Build;

import kotlin.jvm.functions.Function2;

public final class WriteDescriptorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GattClient connection;
    public final BluetoothGattDescriptor descriptor;
    public final byte[] data;

    public WriteDescriptorSuspend(GattClient connection, Continuation completion,
                                    BluetoothGattDescriptor descriptor, byte[] data )
    {
        super(2, completion);
        this.connection = connection;
        this.descriptor = descriptor;
        this.data = data;
    }

    public final Continuation create( Object value, Continuation completion )
    {
        // The passed value is ignored; only the completion differs from this instance.
        return (Continuation)(new WriteDescriptorSuspend( this.connection, completion,
                                                this.descriptor, this.data ));
    }

    public final Object invoke( Object p1, Object p2 )
    {
        // p1 must be a CoroutineScope, or the cast throws ClassCastException.
        return ((WriteDescriptorSuspend)this.create( (CoroutineScope)p1,
                (Continuation)p2 )).invokeSuspend( Unit.INSTANCE );
    }

    public final Object invokeSuspend( Object result )
    {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure( result );
            BluetoothGatt gatt = connection.gatt;
            BluetoothGattDescriptor target = this.descriptor;
            // Both null checks run before any GATT call, so a null descriptor or data never
            // reaches Bluetooth.
            Intrinsics.checkNotNullParameter( target, "descriptor" );
            byte[] value = this.data;
            Intrinsics.checkNotNullParameter( value, "data" );
            if ( Build.VERSION.SDK_INT >= 33 ) {
                // 0 is the success code. Success only means the write was started; its completion
                // is reported later through the GATT callback.
                int status = gatt.writeDescriptor( target, value );
                if ( status != 0 ) {
                    throw new GattStatusException( ReflectionUtil.describeStatus( status ) );
                }
            } else {
                // Below API 33 the bytes travel on the descriptor object, so they are set first
                // and then read by writeDescriptor.
                target.setValue( value );
                if ( !gatt.writeDescriptor( target ) ) {
                    throw new GattOperationException( null, null );
                }
            }
            return Unit.INSTANCE;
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
