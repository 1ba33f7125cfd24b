// Stand-in for media3's SSA subtitle decoder, named by a leftover short name: media3's SsaParser made
// with the format's initialization data (its format line and header).
package com.elralor.sdk;

import androidx.media3.extractor.text.ssa.SsaParser;
import java.util.List;

public final class Lk0 extends SubtitleParserDecoder {
    public Lk0(List<byte[]> initData) {
        super(new SsaParser(initData));
    }
}
