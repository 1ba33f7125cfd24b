package com.elralor.sdk;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * A player's playback state: its timeline, the period playing, the position asked for and the
 * current position (microseconds).
 */
public final class PlaybackState {
    public final Timeline timeline;
    public final MediaSource.MediaPeriodId periodId;
    public final long requestedPosition;
    public final long position;

    public PlaybackState(Timeline timeline, MediaSource.MediaPeriodId periodId, long requestedPosition, long position) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPosition = requestedPosition;
        this.position = position;
    }
}
