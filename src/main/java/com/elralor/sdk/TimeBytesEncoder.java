/*
 * Packs an android.text.format.Time into a 10-byte record, returning null for null input.
 */
package com.elralor.sdk;

import android.text.format.Time;

public final class TimeBytesEncoder {
    public Time time;

    /**
     * The year is written low byte first, the month is shifted from 0-based to 1-based, and
     * weekday 0 (Sunday) is sent as 7. The last two bytes stay zero.
     */
    public static byte[] toBytes(Time time) {
        if (time != null) {
            byte[] bytes = new byte[10];
            bytes[0] = (byte) (time.year % 256);
            bytes[1] = (byte) (time.year / 256);
            bytes[2] = (byte) (time.month + 1);
            bytes[3] = (byte) time.monthDay;
            bytes[4] = (byte) time.hour;
            bytes[5] = (byte) time.minute;
            bytes[6] = (byte) time.second;
            bytes[7] = (byte) time.weekDay;
            if (bytes[7] == 0) {
                bytes[7] = 7;
            }
            bytes[8] = 0;
            bytes[9] = 0;
            return bytes;
        }
        return null;
    }
}
