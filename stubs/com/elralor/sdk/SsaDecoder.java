// Stand-in for media3's SSA subtitle decoder, SsaDecoder (leftover short name Lk0): media3's SsaParser made
// with the format's initialization data (its format line and header).
package com.elralor.sdk;

import androidx.media3.extractor.text.ssa.SsaParser;
import java.util.List;

public final class SsaDecoder extends SubtitleParserDecoder {
    public SsaDecoder(List<byte[]> initData) {
        super(new SsaParser(initData));
    }
}
