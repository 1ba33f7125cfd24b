package com.elralor.sdk;

/** An AES-CTR-HMAC AEAD key, as ChannelHolder.build makes it once its parameters and key material check out. */
public final class AeadKey {
}
