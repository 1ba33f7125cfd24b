package com.elralor.sdk;

/**
 * Switch maps of DeviceConfigParser's states, indexed by StringUtils.ordinal(state) (state - 1):
 * each state to its case label.
 * parseStates: states 1 to 9 (outside, device, userInputRange, setting, displaySetting,
 * unitSetting, vitalData, unitConvert, targetOS) to cases 1 to 9.
 * rangeStates: birthDay (2), height (3), weight (4), walkStride (5) and userArea (6) to cases 1 to
 * 5; none (1) and gender (7) to 0, which no case handles.
 * settingStates: the setting names 2 to 14 (User ID ... Activity Consumption Calorie Target) to
 * cases 1 to 13; none (1) to 0.
 */
public final class StateSwitchMaps {
    public static final int[] parseStates = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    public static final int[] rangeStates = {0, 1, 2, 3, 4, 5, 0};
    public static final int[] settingStates = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

    private StateSwitchMaps() {
    }
}
