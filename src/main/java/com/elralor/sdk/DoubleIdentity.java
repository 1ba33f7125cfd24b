/*
 * Casts its argument to Double and returns it unchanged; other types fail the cast.
 */
package com.elralor.sdk;

public final class DoubleIdentity implements BleEventSource {
    @Override
    public final Object invoke(Object object) {
        Double value = (Double) object;
        // Unboxing makes a null argument throw NullPointerException.
        value.doubleValue();
        return value;
    }
}
