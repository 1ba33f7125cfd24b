package com.elralor.sdk;

/** A stream format known by its MIME type alone. */
public final class MimeFormat {
    public final String mimeType;

    public MimeFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
