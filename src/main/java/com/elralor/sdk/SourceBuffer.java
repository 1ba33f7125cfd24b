package com.elralor.sdk;

/** Bytes a ByteSource gives when peeked: a copy of its next bytes, which stay in the source. */
public final class SourceBuffer {
    public final byte[] bytes;

    public SourceBuffer(byte[] bytes) {
        this.bytes = bytes;
    }
}
