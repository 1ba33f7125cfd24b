package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.elralor.sdk.V70;
import com.elralor.sdk.W70;
import com.elralor.sdk.rn0;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that hands each emitted list to the collector.
 */
public final class ListForwarder extends rn0 implements Function2  {
    public Object value;
    public final W70 collector;

    public ListForwarder(W70 collector, Continuation continuation) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ListForwarder forwarder = new ListForwarder(collector, continuation);
        // The list is kept on the new instance for invokeSuspend to read.
        forwarder.value = value;
        
        return forwarder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListForwarder forwarder = (ListForwarder) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The step's own return value is dropped; callers always get Qr0.a.
        forwarder.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        
        // The collector must be a V70, or this cast throws ClassCastException.
        List value = (List) this.value;
        ((V70) collector).n(value);
        
        return Unit.INSTANCE;
    }
}
