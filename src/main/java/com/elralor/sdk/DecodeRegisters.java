package com.elralor.sdk;

/**
 * Holds the values a decoding step hands back.
 */
public final class DecodeRegisters {
}
