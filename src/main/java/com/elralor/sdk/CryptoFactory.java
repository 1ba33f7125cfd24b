package com.elralor.sdk;

import java.security.GeneralSecurityException;
import java.security.Provider;

/**
 * Makes a crypto engine (a MessageDigest, a KeyAgreement ...) for an algorithm, from the given
 * provider or, with none, from the first installed provider that has it.
 */
public interface CryptoFactory {
    Object createCryptoInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
