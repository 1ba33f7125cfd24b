package com.elralor.sdk;

import java.util.Date;
import java.util.TimeZone;

/**
 * The device's time details that a measurement's start hands to the engine: the time zone's id
 * and whether daylight saving time is in force now.
 */
public final class ServiceDescriptionSpec {
    public final String timeZone;
    public final boolean daylightSavingsTime;

    public ServiceDescriptionSpec(TimeZone zone) {
        this.timeZone = zone.getID();
        this.daylightSavingsTime = zone.inDaylightTime(new Date());
    }
}
