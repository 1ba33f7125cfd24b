package com.elralor.sdk;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The application-thread side of a player: its playback state, the operations sent and not yet
 * acknowledged, a discontinuity waiting to be reported, the masked position used while the
 * timeline is empty, and its media source holders in playlist order.
 */
public final class PlayerImpl {
    public PlaybackState playbackState;
    public int pendingAcks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public int maskIndex = -1;
    public long maskPositionMs;
    public final List sourceHolders = new ArrayList();
    public final Timeline.Period periodScratch = new Timeline.Period();

    // What the last applied update reported.
    public int lastTimelineChangeReason;
    public boolean lastPositionDiscontinuity;
    public int lastDiscontinuityReason;
    public long lastDiscontinuityPositionUs;
    public int lastMaskingIndex;

    public PlayerImpl(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * Makes state the playback state and records the update's timeline change reason and, when the
     * position jumped, the discontinuity's reason and new position (microseconds).
     */
    public void applyUpdate(PlaybackState state, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int maskingIndex) {
        this.playbackState = state;
        this.lastTimelineChangeReason = timelineChangeReason;
        this.lastPositionDiscontinuity = positionDiscontinuity;
        if (positionDiscontinuity) {
            this.lastDiscontinuityReason = discontinuityReason;
            this.lastDiscontinuityPositionUs = discontinuityPositionUs;
        }
        this.lastMaskingIndex = maskingIndex;
    }
}
