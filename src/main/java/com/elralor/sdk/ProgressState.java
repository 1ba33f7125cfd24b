package com.elralor.sdk;

/**
 * State of a ProgressSource: the playback speed, and speedScale, the media microseconds that pass
 * in one millisecond of playout at that speed.
 */
public class ProgressState {
    public static final ProgressState DEFAULT = new ProgressState(1.0f);

    public final float speed;
    public final float speedScale;

    public ProgressState(float speed) {
        this.speed = speed;
        this.speedScale = Math.round(speed * 1000.0f);
    }

    public ProgressState() {
        this(1.0f);
    }
}
