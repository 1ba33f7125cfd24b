package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.elralor.sdk.W70;
import com.elralor.sdk.Xj;
import com.elralor.sdk.bA0;
import com.elralor.sdk.iU;
import com.elralor.sdk.ji0;
import com.elralor.sdk.nQ;
import com.elralor.sdk.rn0;

import kotlin.jvm.functions.Function2;

/**
 * Starts reading the device's advertising data, sending both results and errors to the same
 * collector.
 */
public final class DeviceDataLoader extends rn0 implements Function2 {
    public Object value;
    public final Device device;

    public DeviceDataLoader(Device device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceDataLoader loader = new DeviceDataLoader(device, continuation);
        loader.value = obj;
        
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDataLoader loader = (DeviceDataLoader) create((W70) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        W70 scope = (W70) this.value;
        Device device = this.device;
        // Throws NullPointerException here if device is null.
        device.getClass();
        
        iU logger = iU.b;
        String message = StringUtils.buildDeviceTag("Device ", device.name, ": getDataFromAdvertisingData", logger);
        
        ji0 logLevel = ji0.Debug;
        if (((nQ) logger.a).a.compareTo(logLevel) <= 0) {
            logger.f(logLevel, message, null);
        }
        
        AdvertisingDataLoader loader = new AdvertisingDataLoader(device, (Continuation) null);
        // AdvertisingDataLoader is the pipeline source; ListForwarder is attached to d ahead of
        // the call to n.
        Xj pipeline = new Xj(loader);
        ListForwarder forwarder = new ListForwarder(scope, (Continuation) null);
        pipeline.d = forwarder;
        
        // Runs in this coroutine's context; the empty completion step and ErrorForwarder share the
        // scope with ListForwarder.
        pipeline.n(bA0.E(getContext()), new EmptyListContinuation(2, (Continuation) null), new ErrorForwarder(scope, (Continuation) null));
        
        return Unit.INSTANCE;
    }
}
