package com.elralor.sdk;

public interface ByteReader {
    /**
     * Callers must handle the declared IOException (every read failure is one).
     */
    int read(byte[] buffer, int offset, int length) throws java.io.IOException;
}
