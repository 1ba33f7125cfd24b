package com.elralor.sdk;

/** The payload reader of a subtitle stream (DVB subtitles with their descriptions, or ID3 metadata without). */
public final class SubtitleReader {
    public final java.util.List subtitles;

    public SubtitleReader() {
        this.subtitles = null;
    }

    public SubtitleReader(java.util.List subtitles) {
        this.subtitles = subtitles;
    }
}
