package com.elralor.sdk;

/** Secret key bytes (a ByteSequence in bytes). */
public final class SecretKeyMaterial {
    public final Object bytes;

    public SecretKeyMaterial(Object bytes) {
        this.bytes = bytes;
    }
}
