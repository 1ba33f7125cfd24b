package com.elralor.sdk;

/**
 * One body-scale measurement as handed to the session manager: its time split into fields, the
 * user's age, the unit (0 for kg, 1 otherwise) and the body values.
 */
public final class ScaleRecord {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int age;
    public int unit;
    public float resistanceAlt;
    public float weight;
    public float waterRate;
    public float visceralFat;
    public float muscleVolume;
    public float boneVolume;
    public float waterRateAlt;
    public float boneVolumeAlt;
}
