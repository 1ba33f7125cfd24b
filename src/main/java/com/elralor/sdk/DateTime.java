/*
 * Holds a millisecond count as a double and offers static helpers that read clock and calendar
 * fields from such a count. Every field helper first adds the constant 6.21355968E13, then either
 * asks DateFactory for a field by selector or divides by a unit size and wraps with
 * IntModUtil.floorMod; the local-time helpers pair a count with the default TimeZone offset at
 * that instant.
 */
package com.elralor.sdk;

import java.io.Serializable;
import java.util.TimeZone;

public final class DateTime implements Comparable, Serializable
{
    public final double millis;

    public DateTime(double millis) {
        this.millis = millis;
    }

    public static final int getMonthOfYear(double date) {
        return DateFactory.getField(date + 6.21355968E13d, 1);
    }

    public static final int getMinuteOfHour(double date) {
        // The minute comes from dividing by 60000 and wrapping by 60; the hour and second helpers
        // use 3600000 with 24 and 1000 with 60.
        return IntModUtil.floorMod((date + 6.21355968E13d) / 60000, 60);
    }

    public static final int getSecondOfMinute(double date) {
        return IntModUtil.floorMod((date + 6.21355968E13d) / 1000, 60);
    }

    public static final int getMillisOfDay(double date) {
        return DateFactory.getField(date + 6.21355968E13d, 3);
    }

    public static final int getHourOfDay(double date) {
        return IntModUtil.floorMod((date + 6.21355968E13d) / 3600000, 24);
    }

    public static final int getDayOfWeek(double date) {
        return DateFactory.getField(date + 6.21355968E13d, 4);
    }

    /**
     * Converts [date] to local time using the platform's default timezone.
     */
    public static final DateTimeTz toLocal(double date) {
        // The offset is taken at this instant, so any daylight saving in force then counts; the
        // shifted time and the raw offset are stored together.
        double timezoneOffsetMs = getTimezoneOffsetMs(date);
        double offset = NumberHelpers.normalizeZero(timezoneOffsetMs);
        return new DateTimeTz(offset != 0.0 ? date + offset : date, timezoneOffsetMs);
    }

    /**
     * Keeps [date] as is and pairs it with the platform's default timezone offset.
     */
    public static final DateTimeTz toLocalWithOffset(double date) {
        return new DateTimeTz(date, getTimezoneOffsetMs(date));
    }

    /**
     * Get current timezone offset (in milliseconds). Eg. for GMT+2 timezone will result in `2 * 3600 * 1000`
     */
    public static final double getTimezoneOffsetMs(double date) {
        int offset = TimeZone.getDefault().getOffset((long) date);
        return NumberHelpers.normalizeZero(offset);
    }

    @Override
    public final int compareTo(Object o) {
        // Double.compare orders -0.0 before 0.0 and treats NaN as equal to itself, matching equals
        // and hashCode; a non-DateTime argument throws ClassCastException.
        return Double.compare(this.millis, ((DateTime) o).millis);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DateTime) && Double.compare(this.millis, ((DateTime) obj).millis) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.millis);
    }

    public static String formatDateTime(double date) {
        // The cast drops the fraction, so 1500.9 prints as DateTime(1500).
        return "DateTime(" + ((long) date) + ')';
    }

    @Override
    public final String toString() {
        return formatDateTime(this.millis);
    }
}
