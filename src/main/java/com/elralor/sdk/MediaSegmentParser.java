package com.elralor.sdk;

import androidx.media3.extractor.text.webvtt.Mp4WebvttParser;

/**
 * The subtitle decoder of WebVTT cues carried in MP4 segments (application/x-mp4-vtt); kind is the
 * variant it was made as (1 for the subtitle factory).
 */
public final class MediaSegmentParser extends SubtitleParserDecoder {
    public final int kind;

    public MediaSegmentParser(int kind) {
        super(new Mp4WebvttParser());
        this.kind = kind;
    }
}
