package com.elralor.sdk;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

/** The player's video-size event (25): tells each listener the new size. */
public final class VideoSizeEvent implements ListenerSet.Event<Player.Listener> {
    public final VideoSize size;

    public VideoSizeEvent(VideoSize size) {
        this.size = size;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(size);
    }
}
