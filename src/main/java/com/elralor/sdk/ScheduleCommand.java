package com.elralor.sdk;

/**
 * A glucose meter's record transfer (RACP): the device it runs on (controller), the accessor its
 * notifications come from and its acknowledgements go to (characteristic), and the number of
 * records the meter announced (recordCount).
 */
public final class ScheduleCommand {
    public BleContext controller;
    public CharacteristicAccessor characteristic;
    public int recordCount;
}
