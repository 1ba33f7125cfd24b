package com.elralor.sdk;

/**
 * One command queued for a band's connection: the bytes to write, how often it was sent, and its
 * log message, to which failed sends are added.
 */
public final class ConnectionStateHolder {
    public byte[] data;
    public int sendCount;
    public String message;
}
