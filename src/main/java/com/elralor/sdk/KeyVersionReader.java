package com.elralor.sdk;

/**
 * Reads the key version of a result; -1 where the implementer has none.
 */
public interface KeyVersionReader {
    Object getKeyVersion(ResultData resultData);
}
