package com.elralor.sdk;

/**
 * Where a ChunkReader reads its chunks from. No member is called.
 */
public interface ChunkSource {
}
