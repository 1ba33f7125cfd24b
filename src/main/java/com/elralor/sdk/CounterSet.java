/*
 * Mutable holder of six long values, with no logic of its own.
 */
package com.elralor.sdk;

public final class CounterSet {
    public long first;
    public long second;
    public long third;
    public long fourth;
    public long fifth;
    public long sixth;
}
