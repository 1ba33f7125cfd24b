package com.elralor.sdk;

/**
 * Where a ChunkReader puts the chunks it reads. No member is called.
 */
public interface ChunkSink {
}
