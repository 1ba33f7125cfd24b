package com.elralor.sdk.api.images;

/**
 * Receives each processed frame of a session.
 */
public interface ImageListener {
    void onImage(ImageData imageData);
}
