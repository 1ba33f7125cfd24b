package com.elralor.sdk;

/** The log tag of the storage-not-low constraint tracker. */
public final class StorageTag {
    public static final String TAG = "WM-StorageNotLowTracker";

    private StorageTag() {
    }
}
