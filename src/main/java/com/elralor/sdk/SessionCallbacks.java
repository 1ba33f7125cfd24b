package com.elralor.sdk;

/**
 * The side that receives a session's callbacks and holds its frames for display (SessionHandler);
 * ImageTextureView takes its frames from it.
 */
public interface SessionCallbacks {
}
