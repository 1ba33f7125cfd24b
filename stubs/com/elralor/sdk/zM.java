// Stand-in for media3's ID3 metadata decoder, named by a leftover short name: media3's Id3Decoder
// with the given frame predicate (null decodes every frame).
package com.elralor.sdk;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

public final class zM implements MetadataDecoder {
    private final Id3Decoder decoder;

    public zM(Id3Decoder.FramePredicate framePredicate) {
        this.decoder = new Id3Decoder(framePredicate);
    }

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer) {
        return decoder.decode(inputBuffer);
    }
}
