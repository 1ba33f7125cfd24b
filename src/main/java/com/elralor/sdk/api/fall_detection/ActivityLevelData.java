package com.elralor.sdk.api.fall_detection;

import java.util.Date;

/**
 * Object representing Activity Level Data.
 *
 */
public class ActivityLevelData {
    public final int level;
    public final Date time;

    /**
     * The Date is stored as given, not copied, so changing it afterwards also changes this
     * object's time.
     */
    public ActivityLevelData(int level, Date time) {
        this.level = level;
        this.time = time;
    }

    /**
     * @return The activity level as an integer number
     */
    public int getLevel() {
        return level;
    }

    /**
     * @return Timestamp of the activity level acquisition.
     */
    public Date getTime() {
        return time;
    }
}
