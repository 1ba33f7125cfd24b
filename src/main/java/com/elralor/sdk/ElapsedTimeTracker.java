/*
 * Tracks a position that advances with elapsed real time while running, scaled by the current
 * ProgressState. accumulated holds the position banked so far, and startTime holds the
 * elapsed-realtime mark at which it was banked. getPosition adds the time passed since that mark.
 * setState banks the running position before switching rates, so time already passed keeps the old
 * rate.
 */
package com.elralor.sdk;

import android.os.SystemClock;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.io.File;
import java.util.HashMap;

public final class ElapsedTimeTracker implements ProgressSource {
    public long accumulated;
    public final Object clock;
    public Object rate;
    public boolean running;
    public long startTime;

    public ElapsedTimeTracker(EnabledVitalSigns enabledVitalSigns, DeviceOrientation deviceOrientation, boolean running, long accumulated, long startTime, SessionFolder sessionFolder) {
        this.clock = enabledVitalSigns;
        this.rate = deviceOrientation;
        this.running = running;
        this.accumulated = accumulated;
        this.startTime = startTime;
    }

    public ElapsedTimeTracker(long accumulated, long startTime, boolean running, File file, HashMap fieldLocations) {
        this.accumulated = accumulated;
        this.clock = file;
        this.startTime = startTime;
        this.rate = fieldLocations;
        this.running = running;
    }

    /**
     * Only this constructor stores a Clock and a ProgressState, which are the types the other
     * methods cast the fields to. running starts out false.
     */
    public ElapsedTimeTracker(Clock clock) {
        this.clock = clock;
        this.rate = ProgressState.DEFAULT;
    }

    public void setElapsed(long elapsed) {
        this.accumulated = elapsed;
        if (this.running) {
            ((Clock) this.clock).getClass();
            // Resetting the mark keeps getPosition from counting again the time already folded
            // into the new value.
            this.startTime = SystemClock.elapsedRealtime();
        }
    }

    @Override // com.elralor.sdk.ProgressSource
    public ProgressState getState() {
        return (ProgressState) this.rate;
    }

    @Override // com.elralor.sdk.ProgressSource
    public void setState(ProgressState state) {
        if (this.running) {
            setElapsed(getPosition());
        }
        this.rate = state;
    }

    @Override // com.elralor.sdk.ProgressSource
    public long getPosition() {
        long position = this.accumulated;
        if (this.running) {
            ((Clock) this.clock).getClass();
            long elapsed = SystemClock.elapsedRealtime() - this.startTime;
            ProgressState playbackSpeed = (ProgressState) this.rate;
            // At speed 1 the elapsed milliseconds are converted to microseconds, so 250 ms adds
            // 250000. Any other speed multiplies the milliseconds by speedScale.
            position += playbackSpeed.speed == 1.0f ? Util.msToUs(elapsed) : playbackSpeed.speedScale * elapsed;
        }
        return position;
    }

    public void start() {
        // Calling start a second time keeps the first mark, so running time already counted is not
        // lost.
        if (this.running) {
            return;
        }
        ((Clock) this.clock).getClass();
        this.startTime = SystemClock.elapsedRealtime();
        this.running = true;
    }
}
