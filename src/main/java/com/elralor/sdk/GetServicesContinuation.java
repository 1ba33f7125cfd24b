/*
 * Suspend lambda that reads the GATT services of a BluetoothDevice2's current connection and
 * returns them as a list of ServiceEntry wrappers. create binds a new instance to the same device
 * for each start, and invoke builds one and runs it at once with Unit. The body finishes without
 * suspending, and any throwable it raises leaves unchanged through sneakyThrow.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class GetServicesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BluetoothDevice2 $this_getServices;

    public GetServicesContinuation(BluetoothDevice2 bluetoothDevice2, Continuation continuation) {
        super(2, continuation);
        this.$this_getServices = bluetoothDevice2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GetServicesContinuation(this.$this_getServices, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetServicesContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failure passed in on resumption is rethrown here, before any work.
            ResultKt.throwOnFailure(obj);
            BluetoothDevice2 bluetoothDevice2 = this.$this_getServices;
            GattClient connection = bluetoothDevice2.connection;
            // With no connection the call fails at once with ConnectionLostException, built from
            // the device's toString.
            if (connection == null) {
                throw new ConnectionLostException(bluetoothDevice2.toString(), null);
            }
            List<BluetoothGattService> services = connection.gatt.getServices();
            Intrinsics.checkNotNullExpressionValue(services, "getServices(...)");
            Iterable<BluetoothGattService> iterable = (Iterable) services;
            // Capacity is the service count when the services form a collection, 10 otherwise. The
            // list keeps the order given by getServices.
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (BluetoothGattService service : iterable) {
                arrayList.add(new ServiceEntry(service));
            }
            return arrayList;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is, checked
        // exceptions included. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
