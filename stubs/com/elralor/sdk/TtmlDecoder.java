// Stand-in for media3's TTML subtitle decoder, TtmlDecoder (leftover short name Uq0): media3's
// TtmlParser.
package com.elralor.sdk;

import androidx.media3.extractor.text.ttml.TtmlParser;

public final class TtmlDecoder extends SubtitleParserDecoder {
    public TtmlDecoder() {
        super(new TtmlParser());
    }
}
