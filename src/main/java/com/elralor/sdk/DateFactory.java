package com.elralor.sdk;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** DateTime's dates: a date from its fields, and a field of a date, both in UTC. */
public final class DateFactory {
    /** Milliseconds since 1970-01-01T00:00Z of the given date and time (month 1 to 12). */
    public static double create(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * A field of the date given as milliseconds since 0001-01-01T00:00Z, numbered as DateTime's
     * getters use them: 1 the month (1 to 12), 3 the millisecond of the day, 4 the day of the week
     * (1 Monday to 7 Sunday).
     */
    public static int getField(double yearOneMillis, int field) {
        OffsetDateTime date = Instant.ofEpochMilli((long) Math.floor(yearOneMillis - 6.21355968E13d)).atOffset(ZoneOffset.UTC);
        switch (field) {
            case 1:
                return date.getMonthValue();
            case 3:
                return (int) (date.toLocalTime().toNanoOfDay() / 1000000L);
            case 4:
                return date.getDayOfWeek().getValue();
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }
}
