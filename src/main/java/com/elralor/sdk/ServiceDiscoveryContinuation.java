/*
 * Coroutine body that asks a GattClient's gatt to start service discovery, and fails with
 * BluetoothStateException when the request is refused. It never suspends, so the result or the
 * exception comes back from the first invokeSuspend call.
 */
package com.elralor.sdk;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceDiscoveryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GattClient this$0;

    public ServiceDiscoveryContinuation(GattClient gattClient, Continuation continuation) {
        super(2, continuation);
        this.this$0 = gattClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceDiscoveryContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceDiscoveryContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A false result means discovery was not started, and that is turned into an exception
        // rather than a normal return.
        if (this.this$0.gatt.discoverServices()) {
            return Unit.INSTANCE;
        }
        // sneakyThrow throws by itself, so this outer throw is never reached; it only ends the
        // method for flow analysis.
        throw ServiceDiscoveryContinuation.<RuntimeException>sneakyThrow(new BluetoothStateException(null, null));
    }

    // Rethrows the exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves here
        // unchanged.
        throw (T) thrown;
    }
}
