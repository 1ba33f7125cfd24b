package com.elralor.sdk;

/** The payload reader of an ADTS stream: role flags, language, and whether it reports its ID3 track. */
public final class TrackReader {
    public final int roleFlags;
    public final String language;
    public final boolean exposeId3;

    public TrackReader(int roleFlags, String language, boolean exposeId3) {
        this.roleFlags = roleFlags;
        this.language = language;
        this.exposeId3 = exposeId3;
    }
}
