package com.elralor.sdk;

/** A number with two values: an RTSP answer (status, headers, body) or a message channel (next sequence number, its client). */
public final class NumberedEntry {
    public int number;
    public Object first;
    public Object second;

    public NumberedEntry(int number, Object first, Object second) {
        this.number = number;
        this.first = first;
        this.second = second;
    }
}
