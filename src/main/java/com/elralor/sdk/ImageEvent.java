package com.elralor.sdk;

/**
 * Base of the listeners told how far an image's work has come: the source they listen to, and
 * onProgress with the image's index and its progress (0 to 1).
 */
public abstract class ImageEvent {
    public final Object source;

    public ImageEvent(Object source) {
        this.source = source;
    }

    public abstract void onProgress(int index, float progress);
}
