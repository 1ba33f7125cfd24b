package com.elralor.sdk;

import java.util.Calendar;

/**
 * The clock setting a device-setting write carries (the OGSC device's deviceTime): the time to
 * set, and whether the write adjusted the device's clock (set by the time-setting step).
 */
public final class DeviceInfo3 {
    public Calendar calendar;
    public boolean timeUpdated;
}
