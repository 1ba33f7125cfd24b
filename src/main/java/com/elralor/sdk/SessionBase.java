package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What a device session keeps of the settings it last read: the device's local name, the
 * configuration entries of the country, the settings bundle, the device setting value and the
 * summed record count of its users.
 */
public class SessionBase {
    public String localName;
    public ArrayList deviceConfig;
    public Bundle settingsBundle;
    public String deviceSetting;
    public String totalCount;

    /**
     * The days of an alarm's day mask, one bit a day from bit 0 (Sunday) to bit 6 (Saturday), as
     * the day numbers 0 to 6 in order. For example, 0b0100010 gives [1, 5].
     */
    public static ArrayList<Integer> toAlarmDays(int days) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            if ((days & (1 << day)) != 0) {
                list.add(day);
            }
        }
        return list;
    }
}
