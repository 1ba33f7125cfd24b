package com.elralor.sdk;

/** The payload reader of a DTS audio stream: its language, role flags and largest frame size. */
public final class PesSectionReader {
    public final String language;
    public final int roleFlags;
    public final int maxFrameSize;

    public PesSectionReader(String language, int roleFlags, int maxFrameSize) {
        this.language = language;
        this.roleFlags = roleFlags;
        this.maxFrameSize = maxFrameSize;
    }
}
