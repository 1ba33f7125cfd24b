package com.elralor.sdk;

/** An AES-GCM key's parameters: the key size in bytes and the output prefix variant. */
public final class KeyParams {
    public int keySize;
    public FoldingState variant;
}
