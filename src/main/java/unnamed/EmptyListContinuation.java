/*
 * A two-argument suspend step that does no work beyond checking for a failed resumption and
 * returning Unit. DeviceDataLoader passes it to the pipeline launch next to the error forwarder.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Completion step that ignores the list it receives and only returns Unit.
 */
public final class EmptyListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy always gets arity 2, and the first argument is not stored.
        return new EmptyListContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-null argument that is not a List fails this cast with ClassCastException.
        EmptyListContinuation continuation = (EmptyListContinuation) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        return Unit.INSTANCE;
    }

    public EmptyListContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
