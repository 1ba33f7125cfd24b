package com.elralor.sdk;

public interface ByteReader {
    /**
     * Callers must handle all six declared checked exception types.
     */
    int read(byte[] buffer, int offset, int length) throws ReadException, SourceReadException, DataReadException, SdkException, AbstractHelperBase, InputReadException;
}
