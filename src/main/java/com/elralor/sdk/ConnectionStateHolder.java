package com.elralor.sdk;

/**
 * One command queued for a band's connection: the packet, the bytes to write (the packet framed by
 * the protocol's codec), how often it was sent, and its log message, to which failed sends are added.
 */
public final class ConnectionStateHolder {
    public byte[] payload;
    public byte[] data;
    public int sendCount;
    public String message;
}
