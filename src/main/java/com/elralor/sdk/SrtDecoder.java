package com.elralor.sdk;

import androidx.media3.extractor.text.subrip.SubripParser;

/**
 * The SubRip (application/x-subrip) subtitle decoder.
 */
public final class SrtDecoder extends SubtitleParserDecoder {
    public SrtDecoder() {
        super(new SubripParser());
    }
}
