/*
 * Static factory that wraps a number of seconds in a Duration2.
 */
package com.elralor.sdk;

/** Makes Duration2 values. */
public final class DurationFactory {
    public static Duration2 of(double seconds) {
        return new Duration2(seconds);
    }
}
