package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last progress (0 to 1) reported for each index; ProgressListener hands it each
 * report.
 */
public class ProgressTracker {
    public final Map<Integer, Float> progress = new HashMap<>();

    public static void updateProgress(ProgressTracker tracker, int index, float value) {
        synchronized (tracker.progress) {
            tracker.progress.put(index, value);
        }
    }
}
