package com.elralor.sdk;

/** A transport stream's section reader that hands its sections on in the given format. */
public final class PassthroughReader implements ElementaryStream {
    public final MimeFormat format;

    public PassthroughReader(MimeFormat format) {
        this.format = format;
    }
}
