package com.elralor.sdk;

/** The payload reader of an MPEG video stream, with the caption formats its user data carries. */
public final class MpegVideoReader {
    public final EventDispatcher2 captions;

    public MpegVideoReader(EventDispatcher2 captions) {
        this.captions = captions;
    }
}
