/*
 * Defines long flag constants, each made by BitmaskRegistry.flagValue from a bit index and one
 * shared second argument. Six results are kept in fields; the other calls in the static block run
 * for their effect inside flagValue and their return values are not stored.
 */
package com.elralor.sdk;

// Flag constants built through BitmaskRegistry.flagValue.
public abstract class FeatureFlags extends BitmaskRegistry
{
    public static final long flagBit0 = BitmaskRegistry.flagValue(0, 8589934592L);
    public static final long flagBit1 = BitmaskRegistry.flagValue(1, 8589934592L);
    /**
     * Has no initializer here; the static block assigns it after the calls for indexes 3 to 13.
     */
    public static final long flagBit14;
    public static final long flagBit2 = BitmaskRegistry.flagValue(2, 8589934592L);
    public static final long flagBit6;
    public static final long flagBit37;

    static {
        BitmaskRegistry.flagValue(3, 8589934592L);
        BitmaskRegistry.flagValue(4, 8589934592L);
        flagBit6 = BitmaskRegistry.flagValue(6, 8589934592L);
        flagBit37 = BitmaskRegistry.flagValue(37, 8589934592L);
        BitmaskRegistry.flagValue(7, 8589934592L);
        BitmaskRegistry.flagValue(8, 8589934592L);
        BitmaskRegistry.flagValue(9, 8589934592L);
        BitmaskRegistry.flagValue(10, 8589934592L);
        BitmaskRegistry.flagValue(11, 8589934592L);
        BitmaskRegistry.flagValue(13, 8589934592L);
        flagBit14 = BitmaskRegistry.flagValue(14, 8589934592L);
        BitmaskRegistry.flagValue(15, 8589934592L);
        BitmaskRegistry.flagValue(17, 8589934592L);
        BitmaskRegistry.flagValue(18, 8589934592L);
        BitmaskRegistry.flagValue(19, 8589934592L);
        BitmaskRegistry.flagValue(20, 8589934592L);
        BitmaskRegistry.flagValue(33, 8589934592L);
        BitmaskRegistry.flagValue(34, 8589934592L);
        BitmaskRegistry.flagValue(35, 8589934592L);
        BitmaskRegistry.flagValue(36, 8589934592L);
        BitmaskRegistry.flagValue(38, 8589934592L);
    }
}
