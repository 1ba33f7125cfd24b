package com.elralor.sdk;

/**
 * One sample of a thermometer record: four ints read in order.
 */
public class TrackingSample {
    public int a;
    public int b;
    public int c;
    public int d;
}
