package com.elralor.sdk;

import kotlinx.coroutines.channels.Channel;

/**
 * The side that receives a session's callbacks and holds its frames for display (SessionHandler);
 * ImageTextureView takes its frames from it.
 */
public interface SessionCallbacks {
    /**
     * The channel of frames to show; null when there is none.
     */
    Channel getFrameFlow();
}
