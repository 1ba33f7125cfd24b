/*
 * Immutable holder for two ints and a boolean. The two constructors take the same values in
 * different parameter orders and set identical fields.
 */
package com.elralor.sdk;

public final class IntBoolPair {
    public final int first;
    public final int second;
    public final boolean flag;

    public IntBoolPair(int first, int second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public IntBoolPair(int first, boolean flag, int second) {
        this.first = first;
        this.flag = flag;
        this.second = second;
    }
}
