package com.elralor.sdk;

import android.app.ActivityThread;

/**
 * The current process's name before API 28 gives it through Application.getProcessName.
 */
public final class ProcessNames {
    public static String currentProcessName() {
        return ActivityThread.currentProcessName();
    }
}
