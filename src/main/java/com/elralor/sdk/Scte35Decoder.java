package com.elralor.sdk;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder;

/**
 * Decodes SCTE-35 splice information sections (application/x-scte35) with media3's
 * SpliceInfoDecoder.
 */
public final class Scte35Decoder implements MetadataDecoder {
    private final SpliceInfoDecoder decoder = new SpliceInfoDecoder();

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        return decoder.decode(inputBuffer);
    }
}
