package com.elralor.sdk;

/**
 * Maps a value to a value; the identity mapping gives it back unchanged.
 */
public interface IdentityMapper {
    long identity(long value);
}
