package com.elralor.sdk;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

/** The player state that its callbacks update: the video size, the video decoder's counters, its listeners and analytics. */
public interface PlayerCore {
    VideoSize getVideoSize();

    void setVideoSize(VideoSize videoSize);

    DecoderCounters getDecoderState();

    void setDecoderState(DecoderCounters counters);

    ListenerSet<Player.Listener> getListeners();

    PlaybackAnalytics getAnalytics();
}
