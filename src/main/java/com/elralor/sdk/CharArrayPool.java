package com.elralor.sdk;

import kotlin.collections.ArrayDeque;

/** Char buffers kept for reuse, with the total of their sizes; TaggedHolder.recycle returns one under its lock. */
public final class CharArrayPool {
    public int size;
    public final ArrayDeque buffers = new ArrayDeque();
}
