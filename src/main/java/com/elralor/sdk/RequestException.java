package com.elralor.sdk;

/** Why a request to a bound service failed (timed out, or the connection failed). */
public final class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
