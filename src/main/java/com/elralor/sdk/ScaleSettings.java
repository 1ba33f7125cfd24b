package com.elralor.sdk;

/** A body-fat scale session's settings; pending until the user profile is applied. */
public final class ScaleSettings {
    public boolean pending;
}
