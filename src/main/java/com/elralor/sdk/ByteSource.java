package com.elralor.sdk;

/**
 * A source of bytes read in order: peek gives the next bytes (up to byteCount) without taking
 * them, size how many it holds, isExhausted whether none are left.
 */
public interface ByteSource {
    SourceBuffer peek(long byteCount);

    long size();

    boolean isExhausted();
}
