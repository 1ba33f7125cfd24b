package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Plain holder with no logic. The raw ArrayList fields carry no element type.
 */
public final class ConnectionManager {
    public Bundle extras;
    public Bundle options;
    public long connectTime;
    public int retryCount;
    public ConnectResult connectResult;
    public ArrayList listeners;
    public SdkConfig config;
    public StateHolder2 stateHolder;
    public TimingInfo timing;
    public ArrayList pending;
}
