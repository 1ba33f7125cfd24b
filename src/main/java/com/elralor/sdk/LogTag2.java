package com.elralor.sdk;

import androidx.work.Logger;

/**
 * The log tag of work-runtime's constraint trackers, under work's prefix (WM-ConstraintTracker).
 */
public final class LogTag2 {
    public static final String tag = Logger.tagWithPrefix("ConstraintTracker");

    private LogTag2() {
    }
}
