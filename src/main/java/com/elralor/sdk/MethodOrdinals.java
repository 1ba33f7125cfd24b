package com.elralor.sdk;

/**
 * Turns a generated message's method id (its ordinal plus one, 0 standing for none) back into the
 * ordinal that dynamicMethod switches on.
 */
public final class MethodOrdinals {
    public static int ordinalOf(int method) {
        if (method == 0) {
            throw new NullPointerException();
        }
        return method - 1;
    }
}
