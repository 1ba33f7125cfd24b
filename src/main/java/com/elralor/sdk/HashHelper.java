package com.elralor.sdk;

/**
 * One step of a data-class hash: the value's hash is added to the running result, which is then
 * multiplied by the factor.
 */
public final class HashHelper {
    private HashHelper() {
    }

    public static int combine(int value, int result, int factor) {
        return (result + Integer.hashCode(value)) * factor;
    }

    public static int addHash(Object value, int result, int factor) {
        return (result + value.hashCode()) * factor;
    }
}
