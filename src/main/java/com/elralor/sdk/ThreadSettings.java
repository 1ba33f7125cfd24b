package com.elralor.sdk;

import android.os.StrictMode;

/**
 * What a new thread applies to itself before its work runs (TaskRunnable kind 11): its priority
 * and, when set, its StrictMode policy.
 */
public final class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
