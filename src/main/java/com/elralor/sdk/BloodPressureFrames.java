package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/** The blood-pressure readings readFrames decoded from a monitor's text, replaced on each read. */
public final class BloodPressureFrames {
    public List<BloodPressureReading> frames = new ArrayList<>();
}
