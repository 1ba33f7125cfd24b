package unnamed;

import com.elralor.sdk.Qr0;
import com.elralor.sdk.Tr;
import com.elralor.sdk.Un;
import com.elralor.sdk.V70;
import com.elralor.sdk.W70;
import com.elralor.sdk.rn0;
import com.elralor.sdk.un;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that passes a failure to the collector through V70.g0.
 */
public final class ErrorForwarder extends rn0 implements Function2 {
    public Object error;
    public final W70 collector;

    public ErrorForwarder(W70 collector, un continuation) {
        super(2, continuation);
        this.collector = collector;
    }

    @Override
    public final un create(Object obj, un continuation) {
        ErrorForwarder forwarder = new ErrorForwarder(collector, continuation);
        // Kept for invokeSuspend; invoke casts it to Throwable, so other values throw
        // ClassCastException.
        forwarder.error = obj;
        
        return forwarder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorForwarder forwarder = (ErrorForwarder) create((Throwable) obj, (un) obj2);
        Qr0 unit = Qr0.a;
        // The step's own result is dropped; callers always get Qr0.a.
        forwarder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Un suspended = Un.COROUTINE_SUSPENDED;
        Tr.C(result);
        
        Throwable error = (Throwable) this.error;
        ((V70) collector).g0(error);
        
        return Qr0.a;
    }
}
