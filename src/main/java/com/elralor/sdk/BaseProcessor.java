package com.elralor.sdk;

/**
 * Base of a session's frame callbacks (ImageFrameProcessor, ImageDataListener): owner is the
 * session controller the frames belong to.
 */
public abstract class BaseProcessor {
    public final Object owner;

    public BaseProcessor(Object owner) {
        this.owner = owner;
    }
}
