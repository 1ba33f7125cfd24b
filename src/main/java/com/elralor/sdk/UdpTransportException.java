package com.elralor.sdk;

/** The server refused the UDP transport of a SETUP. */
public final class UdpTransportException extends StreamPlaybackException {
    public UdpTransportException(String message) {
        super(message);
    }
}
