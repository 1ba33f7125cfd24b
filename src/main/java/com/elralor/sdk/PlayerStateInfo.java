package com.elralor.sdk;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.trackselection.TrackSelectorResult;

/**
 * What MediaPlayerImpl holds about its playback: the selected tracks, the state, the error it
 * stopped on (null when none), the reason playback is suppressed (0 when it is not) and whether
 * it plays when ready.
 */
public final class PlayerStateInfo {
    public final TrackSelectorResult trackSelectorResult;
    public final int playbackState;
    public final PlaybackException playbackError;
    public final int suppressionReason;
    public final boolean playWhenReady;

    public PlayerStateInfo(TrackSelectorResult trackSelectorResult, int playbackState,
            PlaybackException playbackError, int suppressionReason, boolean playWhenReady) {
        this.trackSelectorResult = trackSelectorResult;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.suppressionReason = suppressionReason;
        this.playWhenReady = playWhenReady;
    }
}
