package com.elralor.sdk;

/**
 * The development listener's switch over a session event's type (TaskRunnable kind 1): SNR_DATA
 * maps to 1, PAI_DATA to 2, AMBIENCE_DATA to 3, SESSION_STARTED (whose data is the
 * MeasurementInfo) to 4, ACTIVITY_LEVEL to 5, and every other type to 0.
 */
public abstract class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$elralor$sdk$EventType = new int[EventType.values().length];

    static {
        $SwitchMap$com$elralor$sdk$EventType[EventType.SNR_DATA.ordinal()] = 1;
        $SwitchMap$com$elralor$sdk$EventType[EventType.PAI_DATA.ordinal()] = 2;
        $SwitchMap$com$elralor$sdk$EventType[EventType.AMBIENCE_DATA.ordinal()] = 3;
        $SwitchMap$com$elralor$sdk$EventType[EventType.SESSION_STARTED.ordinal()] = 4;
        $SwitchMap$com$elralor$sdk$EventType[EventType.ACTIVITY_LEVEL.ordinal()] = 5;
    }
}
