// Stand-in for media3's tx3g subtitle decoder, Tx3gDecoder (leftover short name Xq0): media3's Tx3gParser
// made with the format's initialization data.
package com.elralor.sdk;

import androidx.media3.extractor.text.tx3g.Tx3gParser;
import java.util.List;

public final class Tx3gDecoder extends SubtitleParserDecoder {
    public Tx3gDecoder(List<byte[]> initData) {
        super(new Tx3gParser(initData));
    }
}
