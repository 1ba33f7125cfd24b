package com.elralor.sdk;

/**
 * A protocol message, as its schema info hands it out.
 */
public interface MessageBase {
}
