package com.elralor.sdk;

/** The payload reader of an MPEG audio stream: its language and the stream's role flags (pid). */
public final class AudioReader {
    public final String language;
    public final int roleFlags;

    public AudioReader(String language, int roleFlags) {
        this.language = language;
        this.roleFlags = roleFlags;
    }
}
