// Stand-in for media3's TTML subtitle decoder, named by a leftover short name: media3's TtmlParser.
package com.elralor.sdk;

import androidx.media3.extractor.text.ttml.TtmlParser;

public final class Uq0 extends SubtitleParserDecoder {
    public Uq0() {
        super(new TtmlParser());
    }
}
