package com.elralor.sdk;

/**
 * Reads a message's fields from the wire format.
 */
public final class CodedReader {
}
