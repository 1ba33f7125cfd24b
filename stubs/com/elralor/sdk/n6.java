// Stand-in for a Play services internal exception under its leftover short name (see Yi): the
// failure of a task that got fewer items than it asked for, with both counts.
package com.elralor.sdk;

public class n6 extends RuntimeException {
    public final int received;
    public final int requested;

    public n6(int received, int requested) {
        super("Received " + received + " of " + requested + " requested");
        this.received = received;
        this.requested = requested;
    }
}
