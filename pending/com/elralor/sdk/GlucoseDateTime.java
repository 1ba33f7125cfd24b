package com.elralor.sdk;

/**
 * A Bluetooth date-time field (year, month 1-12, day, hour, minute, second) as a device sends it.
 */
public final class GlucoseDateTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
}
