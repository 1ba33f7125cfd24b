package unnamed;

import com.elralor.sdk.Qr0;
import com.elralor.sdk.Tr;
import com.elralor.sdk.Un;
import com.elralor.sdk.W70;
import com.elralor.sdk.Xj;
import com.elralor.sdk.bA0;
import com.elralor.sdk.iU;
import com.elralor.sdk.ji0;
import com.elralor.sdk.nQ;
import com.elralor.sdk.rn0;
import com.elralor.sdk.un;

import kotlin.jvm.functions.Function2;

/**
 * Starts reading the device's advertising data, sending both results and errors to the same
 * collector.
 */
public final class DeviceDataLoader extends rn0 implements Function2 {
    public Object value;
    public final Device device;

    public DeviceDataLoader(Device device, un continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final un create(Object obj, un continuation) {
        DeviceDataLoader loader = new DeviceDataLoader(device, continuation);
        loader.value = obj;
        
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDataLoader loader = (DeviceDataLoader) create((W70) obj, (un) obj2);
        Qr0 unit = Qr0.a;
        loader.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Un suspended = Un.COROUTINE_SUSPENDED;
        Tr.C(result);
        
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
        
        AdvertisingDataLoader loader = new AdvertisingDataLoader(device, (un) null);
        // AdvertisingDataLoader is the pipeline source; ListForwarder is attached to d ahead of
        // the call to n.
        Xj pipeline = new Xj(loader);
        ListForwarder forwarder = new ListForwarder(scope, (un) null);
        pipeline.d = forwarder;
        
        // Runs in this coroutine's context; the empty completion step and ErrorForwarder share the
        // scope with ListForwarder.
        pipeline.n(bA0.E(getContext()), new EmptyListContinuation(2, (un) null), new ErrorForwarder(scope, (un) null));
        
        return Qr0.a;
    }
}
