package com.elralor.sdk;

/**
 * The outcome of one timestamp search step: {@code type} 0 when the target lies at
 * {@code position}, -1 when it lies before the searched range (timestamp is the first one found
 * there), -2 when it lies after it (timestamp is the last one found).
 */
public final class SeekResult {
    public final int type;
    public final long timestamp;
    public final long position;

    public SeekResult(int type, long timestamp, long position) {
        this.type = type;
        this.timestamp = timestamp;
        this.position = position;
    }
}
