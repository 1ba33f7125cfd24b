/*
 * Immutable description of one PPG sensor: its ID, device type, sample rate and LED count, set
 * once in the constructor and read back through getters, with no validation of the values.
 */
package com.elralor.sdk.ppg_data.ppg_device;

public class PPGSensorConfig {
    private final String mID;
    private final PPGDeviceType mType;
    private final double mSampleRate;
    private final int mNumberOfLeds;

    public PPGSensorConfig(final String id, final PPGDeviceType type, final double sampleRate, final int numberOfLeds) {
        mID = id;
        mType = type;
        mSampleRate = sampleRate;
        mNumberOfLeds = numberOfLeds;
    }

    public String getID() {
        return mID;
    }

    public int getNumberOfLeds() {
        return mNumberOfLeds;
    }

    public double getSampleRate() {
        return mSampleRate;
    }

    public PPGDeviceType getType() {
        return mType;
    }
}
