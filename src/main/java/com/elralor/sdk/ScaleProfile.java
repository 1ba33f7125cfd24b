package com.elralor.sdk;

/** The profile of the connected body-fat scale, named after it. */
public final class ScaleProfile {
    public String deviceName;
}
