package com.elralor.sdk;

/** The payload reader of a LATM audio stream: its language and the stream's role flags (pid). */
public final class MetadataReader {
    public final String language;
    public final int roleFlags;

    public MetadataReader(String language, int roleFlags) {
        this.language = language;
        this.roleFlags = roleFlags;
    }
}
