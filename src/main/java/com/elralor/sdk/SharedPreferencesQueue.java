package com.elralor.sdk;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/**
 * A queue of strings kept in preferences under key, each entry followed by separator; TaskRunnable2
 * kind 26 writes it back, holding the queue's lock.
 */
public final class SharedPreferencesQueue {
    public final ArrayDeque queue = new ArrayDeque();
    public SharedPreferences preferences;
    public String key;
    public String separator;
}
