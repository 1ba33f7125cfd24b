package com.elralor.sdk;

/**
 * One vital item of a device's unit settings (weight, height and walking stride, distance).
 */
public class VitalSetting {
    public Integer typeId;
}
