package com.elralor.sdk;

/** The payload reader of an H.263 video stream, with the caption formats its user data carries. */
public final class CaptionWrapper {
    public final EventDispatcher2 captions;

    public CaptionWrapper(EventDispatcher2 captions) {
        this.captions = captions;
    }
}
