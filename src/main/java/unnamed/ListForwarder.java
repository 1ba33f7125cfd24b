/*
 * Forwards a list from the pipeline into a producer's channel. create captures the list on a fresh
 * copy, and invokeSuspend offers it to the collector. DeviceDataLoader sets this as the pipeline's
 * completion step, so each analysis list reaches the consumer as one channel element.
 */
package unnamed;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

public final class ListForwarder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The list given to create; it stays null on the instance that create was not called for.
     */
    public Object value;
    public final ProducerScope collector;

    public ListForwarder(ProducerScope collector, Continuation continuation) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ListForwarder forwarder = new ListForwarder(collector, continuation);
        // Storing the list on the copy leaves the original instance unchanged for later lists.
        forwarder.value = value;
        
        return forwarder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-null first argument that is not a List fails the cast here.
        ListForwarder forwarder = (ListForwarder) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's own return value is dropped; callers always get Unit.
        forwarder.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        // Sent without waiting: the collector's channel buffers it.
        List value = (List) this.value;
        // If ErrorForwarder has already closed this channel, offer throws instead of returning
        // false.
        collector.offer(value);
        
        return Unit.INSTANCE;
    }
}
