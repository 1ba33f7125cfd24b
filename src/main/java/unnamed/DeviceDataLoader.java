/*
 * Producer coroutine body that feeds one device's advertising-derived analyses into a channel. It
 * logs a debug tag and wraps AdvertisingDataLoader in a pipeline. ListForwarder sends the
 * resulting list to the producer, and ErrorForwarder closes the producer with any failure. It then
 * launches the pipeline in a scope built from its own coroutine context and returns without
 * waiting for it.
 */
package unnamed;

import com.elralor.sdk.ConfigHolder;
import com.elralor.sdk.InterceptorPipeline;
import com.elralor.sdk.LogHolder;
import com.elralor.sdk.LogLevel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class DeviceDataLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The ProducerScope passed to create; invokeSuspend casts it back.
     */
    public Object value;
    public final Device device;

    public DeviceDataLoader(Device device, Continuation continuation) {
        super(2, continuation);
        this.device = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DeviceDataLoader loader = new DeviceDataLoader(device, continuation);
        // The producer scope is stored on the new instance, so invoke has to go through create
        // before invokeSuspend.
        loader.value = obj;
        
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeviceDataLoader loader = (DeviceDataLoader) create((ProducerScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's result is discarded; invoke always returns Unit.
        loader.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        ProducerScope scope = (ProducerScope) this.value;
        Device device = this.device;
        // getClass throws NullPointerException if device is null.
        device.getClass();
        
        LogHolder logger = LogHolder.INSTANCE;
        String message = StringUtils.buildDeviceTag("Device ", device.name, ": getDataFromAdvertisingData", logger);
        
        LogLevel logLevel = LogLevel.Debug;
        if (((ConfigHolder) logger.holder).config.compareTo(logLevel) <= 0) {
            logger.log(logLevel, message, null);
        }
        
        AdvertisingDataLoader loader = new AdvertisingDataLoader(device, (Continuation) null);
        // AdvertisingDataLoader is the pipeline source; ListForwarder is attached as its completion
        // step ahead of the launch.
        InterceptorPipeline pipeline = new InterceptorPipeline(loader);
        ListForwarder forwarder = new ListForwarder(scope, (Continuation) null);
        pipeline.onComplete = forwarder;
        
        // A scope built from getContext() carries this coroutine's context, including its Job,
        // into the pipeline launch; EmptyListContinuation takes a list and does nothing with it,
        // and ErrorForwarder closes the producer's channel with the failure.
        pipeline.launchAsync(CoroutineScopeKt.CoroutineScope(getContext()), new EmptyListContinuation(2, (Continuation) null), new ErrorForwarder(scope, (Continuation) null));
        
        // Returns right after launching; the analyses arrive later through the producer channel.
        return Unit.INSTANCE;
    }
}
