package com.elralor.sdk;

/**
 * One value of a series sample: a double or a long.
 */
public final class ValueProtos {
    public final Object value;

    private ValueProtos(Object value) {
        this.value = value;
    }

    public static ValueProtos fromDouble(double value) {
        return new ValueProtos(value);
    }

    public static ValueProtos fromLong(long value) {
        return new ValueProtos(value);
    }
}
