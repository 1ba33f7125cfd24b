package com.elralor.sdk;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder;

/**
 * A one-buffer metadata decoder chosen by kind: 1 decodes event messages (application/x-emsg), 0
 * DVB application information tables (application/vnd.dvb.ait).
 */
public final class SimpleMetadataDecoder implements MetadataDecoder {
    public final int kind;
    private final MetadataDecoder decoder;

    public SimpleMetadataDecoder(int kind) {
        this.kind = kind;
        this.decoder = kind == 1 ? new EventMessageDecoder() : new AppInfoTableDecoder();
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        return decoder.decode(inputBuffer);
    }
}
