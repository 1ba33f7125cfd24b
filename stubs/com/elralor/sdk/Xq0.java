// Stand-in for media3's tx3g subtitle decoder, named by a leftover short name: media3's Tx3gParser
// made with the format's initialization data.
package com.elralor.sdk;

import androidx.media3.extractor.text.tx3g.Tx3gParser;
import java.util.List;

public final class Xq0 extends SubtitleParserDecoder {
    public Xq0(List<byte[]> initData) {
        super(new Tx3gParser(initData));
    }
}
