package com.elralor.sdk;

/**
 * Stand-in for the AppGallery Connect config-value decryptor (a PBKDF2-derived key). The app's
 * hidden values are not decoded here: decrypt refuses.
 */
public final class AgcDecryptor {
    public final KeyDerivationParams params;

    public AgcDecryptor(KeyDerivationParams params) {
        this.params = params;
    }

    public String decrypt(String value) {
        throw new UnsupportedOperationException("AGC config values are not decoded");
    }
}
