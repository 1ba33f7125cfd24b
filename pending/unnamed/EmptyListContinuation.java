package unnamed;

import com.elralor.sdk.Qr0;
import com.elralor.sdk.Tr;
import com.elralor.sdk.Un;
import com.elralor.sdk.rn0;
import com.elralor.sdk.un;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Completion step that ignores the list it receives and only returns Qr0.a.
 */
public final class EmptyListContinuation extends rn0 implements Function2 {
    @Override
    public final un create(Object obj, un continuation) {
        // The argument is not stored, so every created step behaves the same.
        return new EmptyListContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmptyListContinuation continuation = (EmptyListContinuation) create((List) obj, (un) obj2);
        Qr0 unit = Qr0.a;
        continuation.invokeSuspend(unit);
        
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Un suspended = Un.COROUTINE_SUSPENDED;
        Tr.C(result);
        
        return Qr0.a;
    }

    /**
     * Arity 2 matches the two arguments of Function2.invoke.
     */
    public EmptyListContinuation(int arity, un continuation) {
        super(arity, continuation);
    }
}
