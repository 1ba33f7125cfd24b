package com.elralor.sdk;

/**
 * A Bluetooth date-time value (the timestamp of a BLS, PLXS or GLS record): the calendar fields as
 * the device sends them, month 1 to 12.
 */
public final class Config {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    // As a DVB display definition (the DVB subtitle decoder's): the display size and the window's
    // horizontal and vertical bounds.
    public int width;
    public int height;
    public int horizontalMin;
    public int horizontalMax;
    public int verticalMin;
    public int verticalMax;

    public Config() {
    }

    public Config(int width, int height, int horizontalMin, int horizontalMax, int verticalMin, int verticalMax) {
        this.width = width;
        this.height = height;
        this.horizontalMin = horizontalMin;
        this.horizontalMax = horizontalMax;
        this.verticalMin = verticalMin;
        this.verticalMax = verticalMax;
    }

    /**
     * Reads the 7-byte Date Time field: year as an unsigned 16-bit little-endian value, then month,
     * day, hours, minutes and seconds, one unsigned byte each. Returns null when fewer than 7 bytes
     * are given.
     */
    public static Config parseDateTime(byte[] data) {
        if (data == null || data.length < 7) {
            return null;
        }
        Config dateTime = new Config();
        dateTime.year = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
        dateTime.month = data[2] & 0xFF;
        dateTime.day = data[3] & 0xFF;
        dateTime.hour = data[4] & 0xFF;
        dateTime.minute = data[5] & 0xFF;
        dateTime.second = data[6] & 0xFF;
        return dateTime;
    }
}
