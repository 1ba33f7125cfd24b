// Stand-in for media3's ICY (SHOUTcast stream title) metadata decoder, named by a leftover short name:
// media3's IcyDecoder.
package com.elralor.sdk;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.icy.IcyDecoder;

public final class vM implements MetadataDecoder {
    private final IcyDecoder decoder = new IcyDecoder();

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        return decoder.decode(inputBuffer);
    }
}
