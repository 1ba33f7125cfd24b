package com.elralor.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helper: calls a (possibly hidden) method of an object, such as
 * BluetoothDevice.setAlias; and the OGSC layer's result codes.
 */
public abstract class CommandResultFactory {
    /**
     * A result of the OGSC layer: the plain code, no category bits (the error message table keys
     * them 0x0000000000000001 to 0x000000000000001a and 0x20 to 0x22; 0 is success), so its callers
     * compare value with the code itself (value == 10L).
     */
    public static OperationResult create(int code) {
        return new OperationResult(code, 0L);
    }

    /** Calls target's method of that name and parameter types with the arguments; null types mean none. */
    public static Object invoke(Object target, String methodName, Class[] parameterTypes, Object[] args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }

    /**
     * The flow read through a buffer of capacity with the overflow policy, its upstream collected
     * in context (FlowWrapper.buffer's fused buffer): a BufferedFlow.
     */
    public static Collector create(Collector flow, kotlin.coroutines.CoroutineContext context, int capacity,
            kotlinx.coroutines.channels.BufferOverflow policy) {
        return new BufferedFlow(flow, context, capacity, policy);
    }
}
