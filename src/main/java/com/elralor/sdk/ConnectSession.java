package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * One connection session of a BLE device (also called ConnectionManager): options and defaults
 * in force, when it started, its trials (stateHolder is the current one), timing and result.
 * Plain holder with no logic. The raw ArrayList fields carry no element type.
 */
public final class ConnectSession {
    public Bundle defaults;
    public Bundle options;
    public long bootMs;
    public int connectCount;
    public ConnectResult result;
    public ArrayList trials;
    public SdkConfig config;
    public StateHolder2 stateHolder;
    public TimingInfo timing;
    public ArrayList excludedKeys;
}
