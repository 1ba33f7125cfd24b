package com.elralor.sdk;

/**
 * The months of the year with their days, in a common year and in a leap year.
 */
public enum MonthInfo {
    JANUARY(31, 31),
    FEBRUARY(28, 29),
    MARCH(31, 31),
    APRIL(30, 30),
    MAY(31, 31),
    JUNE(30, 30),
    JULY(31, 31),
    AUGUST(31, 31),
    SEPTEMBER(30, 30),
    OCTOBER(31, 31),
    NOVEMBER(30, 30),
    DECEMBER(31, 31);

    public static final MonthInfo[] VALUES = values();

    public final int days;
    public final int leapDays;

    MonthInfo(int days, int leapDays) {
        this.days = days;
        this.leapDays = leapDays;
    }
}
