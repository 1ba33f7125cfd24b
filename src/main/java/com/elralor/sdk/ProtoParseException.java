package com.elralor.sdk;

/**
 * Thrown when bytes do not hold a well-formed protocol message.
 */
public class ProtoParseException extends RuntimeException {
    public ProtoParseException(String message) {
        super(message);
    }
}
