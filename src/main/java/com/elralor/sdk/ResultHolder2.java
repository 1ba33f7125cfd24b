package com.elralor.sdk;

/**
 * A body-fat scale record built from a HistoryRecord: the measure time split into its fields, the
 * body composition figures, and whether it was measured in real time (history records never are).
 */
public final class ResultHolder2 {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public float weight;
    public boolean realTime;
    public float bmi;
    public float bodyFat;
    public float subcutaneousFat;
    public float visceralFat;
    public float muscleRate;
    public float boneMass;
    public float waterRate;
    public float basalMetabolism;
}
