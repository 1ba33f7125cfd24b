package com.elralor.sdk;

/**
 * A one-byte reading from the device (the battery level), or -1 while none has been read.
 */
public final class ResultHolder {
    public int value;
}
