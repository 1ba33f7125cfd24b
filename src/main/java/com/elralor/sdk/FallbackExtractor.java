package com.elralor.sdk;

/**
 * The extractor of MultiModeHandler2's default factory. No file shows which format it reads: it
 * recognises no stream (sniff answers false), so a player passes it over, and a read reports the
 * end of input.
 */
public final class FallbackExtractor implements MediaExtractor {
    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public int read2(ExtractorInput input, SessionTimer seekPosition) {
        return -1;
    }

    @Override
    public void release() {
    }

    @Override
    public void init(Connection2 output) {
    }
}
