package com.elralor.sdk;

/**
 * An ObjectEncoder under the name ProcessInfoEncoder2 and MapEntryEncoder use.
 */
public interface ValueEncoder extends ObjectEncoder {
}
