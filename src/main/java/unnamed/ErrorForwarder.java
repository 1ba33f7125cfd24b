/*
 * Holds a producer scope and, on each invocation, a throwable; running the step closes the
 * producer's channel with that throwable, so its collectors end with it. DeviceDataLoader passes
 * it as the failure handler when it launches the pipeline.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Coroutine step that passes a failure to the collector: its channel closes with it.
 */
public final class ErrorForwarder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to Throwable.
     */
    public Object error;
    public final ProducerScope collector;

    public ErrorForwarder(ProducerScope collector, Continuation continuation) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorForwarder forwarder = new ErrorForwarder(collector, continuation);
        // The failure goes on the fresh copy, so the original instance is never changed.
        forwarder.error = obj;
        
        return forwarder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-null argument that is not a Throwable fails the cast here, before anything is
        // closed.
        ErrorForwarder forwarder = (ErrorForwarder) create((Throwable) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's own result is dropped; callers always get Unit.
        forwarder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        Throwable error = (Throwable) this.error;
        // Once closed, the channel accepts no further elements, so later sends to it fail.
        collector.close(error);
        
        return Unit.INSTANCE;
    }
}
