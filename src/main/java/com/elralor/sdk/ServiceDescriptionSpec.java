package com.elralor.sdk;

import java.util.Date;
import java.util.TimeZone;

/**
 * The service description of a manifest. A vitals measurement's start hands the engine one with the
 * device's time details: the time zone's id and whether daylight saving time is in force now.
 */
public class ServiceDescriptionSpec {
    public String timeZone;
    public boolean daylightSavingsTime;

    public ServiceDescriptionSpec() {
    }

    public ServiceDescriptionSpec(TimeZone zone) {
        this.timeZone = zone.getID();
        this.daylightSavingsTime = zone.inDaylightTime(new Date());
    }
}
