package com.elralor.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the device records ("yyyyMMddHHmmss", as the record bundles write them) to
 * calendars in a given time zone, and calendars to epoch milliseconds.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The calendar of text read in zone timeZone (the default zone when null), or null when text does not parse. */
    public static Calendar parseCalendar(String text, String timeZone) {
        if (text == null) {
            return null;
        }
        TimeZone zone = timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance(zone, Locale.US);
            calendar.setTime(format.parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parse(String text, String timeZone) {
        return parseCalendar(text, timeZone);
    }

    /**
     * A record value that holds a time (the time-valued codes 0x0401 to 0x0403), the number written
     * as its "yyyyMMddHHmmss" digits, read in zone timeZone (the default zone when null).
     */
    public static Calendar toCalendar(String timeZone, long dateNumber) {
        return parseCalendar(String.valueOf(dateNumber), timeZone);
    }

    public static long toMillis(Calendar calendar) {
        return calendar.getTimeInMillis();
    }
}
