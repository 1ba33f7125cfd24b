package com.elralor.sdk;

/** A time-zone offset as DateTimeTz prints it. */
public final class OffsetFormat {
    /** "UTC" for no offset, else "GMT" with the sign, hours and minutes: 5400000 ms gives "GMT+0130". */
    public static String format(double offsetMillis) {
        long minutes = (long) (offsetMillis / 60000);
        if (minutes == 0) {
            return "UTC";
        }
        long abs = Math.abs(minutes);
        return String.format(java.util.Locale.ROOT, "GMT%s%02d%02d", minutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }
}
