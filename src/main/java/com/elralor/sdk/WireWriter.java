package com.elralor.sdk;

/**
 * Writes a message's fields in the wire format.
 */
public final class WireWriter {
}
