package com.elralor.sdk;

import java.security.GeneralSecurityException;

/**
 * Computes and checks authentication tags over data.
 */
public interface MessageAuthenticator {
    byte[] computeTag(byte[] data) throws GeneralSecurityException;

    /**
     * Throws GeneralSecurityException when tag is not the tag of data.
     */
    void verifyTag(byte[] tag, byte[] data) throws GeneralSecurityException;
}
