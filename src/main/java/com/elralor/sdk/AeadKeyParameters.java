package com.elralor.sdk;

/** An AES-CTR-HMAC AEAD key's parameters: the AES and HMAC key sizes in bytes and the output prefix variant. */
public final class AeadKeyParameters {
    public int aesKeySize;
    public int hmacKeySize;
    public FoldingState variant;

}
