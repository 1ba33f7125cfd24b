package com.elralor.sdk;

/**
 * When one connection trial started and ended connecting and discovering services, in
 * milliseconds on the System.nanoTime clock (see StateHolder2.receiver). Plain holder.
 */
public final class TrialTime {
    public long connectStart;
    public long connectEnd;
    public long discoverStart;
    public long discoverEnd;
}
