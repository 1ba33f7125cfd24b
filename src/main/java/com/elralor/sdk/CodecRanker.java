package com.elralor.sdk;

/**
 * Scores a decoder for sorting: a higher score is tried first.
 */
public interface CodecRanker {
    int rankCodec(Object codecInfo);
}
