package com.elralor.sdk.api.fall_detection;

import java.util.Date;

/**
 * Object representing FallDetection Data.
 *
 */
public class FallDetectionData {
    public final Date time;

    /**
     * time is in milliseconds since the epoch, as the Date constructor expects.
     */
    public FallDetectionData(long time) {
        this.time = new Date(time);
    }

    /**
     * @return The timestamp of the fall.
     */
    public Date getTime() {
        return time;
    }
}
