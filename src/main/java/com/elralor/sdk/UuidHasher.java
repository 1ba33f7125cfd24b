package com.elralor.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash of a name-based UUID: the digest of the given algorithm and the UUID version it makes
 * ("SHA-1" with version 5, "MD5" with version 3).
 */
public final class UuidHasher {
    public final MessageDigest digest;
    public final int version;

    public UuidHasher(String algorithm, int version) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        this.version = version;
    }
}
