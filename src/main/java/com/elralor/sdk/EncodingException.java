package com.elralor.sdk;

/**
 * Thrown when a value can't be encoded (no encoder for its type).
 */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
