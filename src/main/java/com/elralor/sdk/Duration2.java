package com.elralor.sdk;

/** A duration made from a number of seconds (DurationFactory.of). */
public final class Duration2 {
    public static final DurationFactory FACTORY = new DurationFactory();

    public final double seconds;

    public Duration2(double seconds) {
        this.seconds = seconds;
    }
}
