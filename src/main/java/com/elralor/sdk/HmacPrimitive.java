package com.elralor.sdk;

/**
 * The HMAC primitive an HMAC key's primitive constructor hands out (only where BoringCrypto allows
 * it in FIPS mode).
 */
public final class HmacPrimitive {
}
