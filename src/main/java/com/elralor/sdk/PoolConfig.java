package com.elralor.sdk;

/** Limits of the char buffer pool (CharArrayPool) TaggedHolder returns buffers to. */
public final class PoolConfig {
    /**
     * The most chars the pool keeps in all. No first-commit file gives the value: chosen, 2M chars
     * (kotlinx-serialization's default for its JSON char pool).
     */
    public static final int MAX_SIZE = 2 * 1024 * 1024;
}
