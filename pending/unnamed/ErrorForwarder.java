package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.elralor.sdk.V70;
import com.elralor.sdk.W70;
import com.elralor.sdk.rn0;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that passes a failure to the collector through V70.g0.
 */
public final class ErrorForwarder extends rn0 implements Function2 {
    public Object error;
    public final W70 collector;

    public ErrorForwarder(W70 collector, Continuation continuation) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ErrorForwarder forwarder = new ErrorForwarder(collector, continuation);
        // Kept for invokeSuspend; invoke casts it to Throwable, so other values throw
        // ClassCastException.
        forwarder.error = obj;
        
        return forwarder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorForwarder forwarder = (ErrorForwarder) create((Throwable) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's own result is dropped; callers always get Qr0.a.
        forwarder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        Throwable error = (Throwable) this.error;
        ((V70) collector).g0(error);
        
        return Unit.INSTANCE;
    }
}
