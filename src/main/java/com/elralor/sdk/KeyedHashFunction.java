package com.elralor.sdk;

import java.security.GeneralSecurityException;

/**
 * A keyed pseudorandom function: outputLength bytes derived from input.
 */
public interface KeyedHashFunction {
    byte[] compute(int outputLength, byte[] input) throws GeneralSecurityException;
}
