/*
 * An IOException for RTSP playback failures, built from either a message or a cause.
 */
package com.elralor.sdk;

import java.io.IOException;

/** An RTSP playback failure. */
public class StreamPlaybackException extends IOException {
    public StreamPlaybackException(String message) {
        super(message);
    }

    public StreamPlaybackException(Throwable cause) {
        super(cause);
    }
}
