package com.elralor.sdk;

import android.os.Looper;

/**
 * The player whose state PlaybackMetricsListener reports. It is used from its application thread
 * only.
 */
public class MediaPlayerImpl {
    public final Looper applicationLooper;
    public PlayerStateInfo playbackInfo;

    public MediaPlayerImpl(Looper applicationLooper, PlayerStateInfo playbackInfo) {
        this.applicationLooper = applicationLooper;
        this.playbackInfo = playbackInfo;
    }

    /** Throws when called from a thread other than the player's application thread. */
    public final void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public final boolean playWhenReady() {
        verifyApplicationThread();
        return playbackInfo.playWhenReady;
    }
}
