package com.elralor.sdk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helper: calls a (possibly hidden) method of an object, such as
 * BluetoothDevice.setAlias.
 */
public abstract class CommandResultFactory {
    /** Calls target's method of that name and parameter types with the arguments; null types mean none. */
    public static Object invoke(Object target, String methodName, Class[] parameterTypes, Object[] args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }
}
