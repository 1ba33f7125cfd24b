package com.elralor.sdk;

/**
 * An update of the playback state sent from the playback thread: how many pending operations it
 * acknowledges, whether a position discontinuity came with it and why, and the new state.
 */
public final class PlaybackUpdate {
    public final int ackCount;
    public final boolean hasDiscontinuity;
    public final int discontinuityReason;
    public final PlaybackState state;

    public PlaybackUpdate(int ackCount, boolean hasDiscontinuity, int discontinuityReason, PlaybackState state) {
        this.ackCount = ackCount;
        this.hasDiscontinuity = hasDiscontinuity;
        this.discontinuityReason = discontinuityReason;
        this.state = state;
    }
}
