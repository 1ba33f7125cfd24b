package com.elralor.sdk;

/**
 * One stored (offline) measurement a body-fat scale sends back: the measure time as
 * "yyyy-MM-dd HH:mm:ss", whether the record is invalid, and the body composition figures.
 */
public final class HistoryRecord {
    public boolean invalid;
    public String measureTime;
    public float weight;
    public float bmi;
    public float bodyFat;
    public float subcutaneousFat;
    public float visceralFat;
    public float muscleRate;
    public float boneMass;
    public float waterRate;
    public float basalMetabolism;

    @Override
    public String toString() {
        return "HistoryRecord{invalid=" + invalid + ", measureTime=" + measureTime + ", weight=" + weight
                + ", bmi=" + bmi + ", bodyFat=" + bodyFat + ", subcutaneousFat=" + subcutaneousFat
                + ", visceralFat=" + visceralFat + ", muscleRate=" + muscleRate + ", boneMass=" + boneMass
                + ", waterRate=" + waterRate + ", basalMetabolism=" + basalMetabolism + "}";
    }
}
