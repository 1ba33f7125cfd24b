package com.elralor.sdk;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Gives a new Cipher for a transformation name, such as "AES/GCM/NoPadding", from the installed
 * providers.
 */
public final class CipherEngine {
    public final Object getInstance(String transformation) throws GeneralSecurityException {
        return Cipher.getInstance(transformation);
    }
}
