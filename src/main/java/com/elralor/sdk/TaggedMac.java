/*
 * Produces and checks fixed-length authentication tags by asking a keyed hash function for tagSize
 * bytes of output over the data.
 */
package com.elralor.sdk;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class TaggedMac implements MessageAuthenticator {
    public final KeyedHashFunction innerMac;
    public final int tagSize;

    public TaggedMac(KeyedHashFunction innerMac, int tagSize) throws GeneralSecurityException {
        this.innerMac = innerMac;
        this.tagSize = tagSize;

        // Sizes below 10 bytes are refused before the inner function is tried.
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Computing a tag over empty input here makes any exception the inner function raises for
        // this tag size come out of the constructor.
        innerMac.compute(tagSize, new byte[0]);
    }

    @Override
    public void verifyTag(byte[] tag, byte[] data) throws GeneralSecurityException {
        byte[] expectedTag = computeTag(data);
        // MessageDigest.isEqual takes time that does not depend on where the arrays first differ;
        // tags of different lengths also fail.
        if (!MessageDigest.isEqual(expectedTag, tag)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public byte[] computeTag(byte[] data) throws GeneralSecurityException {
        return innerMac.compute(tagSize, data);
    }
}
