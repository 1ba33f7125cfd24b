/*
 * Holds the SDK's default settings, built from an Android Context. These are four ContextChannel
 * instances numbered 0 to 3, the Looper to use, Media3 default audio attributes, seek parameters
 * and clock, and fixed numeric, flag and text values.
 */
package com.elralor.sdk;

import android.content.Context;
import android.os.Looper;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.SeekParameters;

import com.google.common.base.Supplier;

public final class SdkConfig2 {
    public final Context context;
    public final ContextChannel primaryChannel;
    /**
     * Unlike the other channels, this is a non-final Supplier field, so it can be replaced after
     * construction; the constructor stores channel1 in it.
     */
    public Supplier secondaryChannel;
    public final ContextChannel tertiaryChannel;
    public final ContextChannel quaternaryChannel;
    public final Looper looper;
    public final AudioAttributes defaultMode;
    public final int maxRetries;
    public final boolean autoConnect;
    public final SeekParameters logLevel;
    public final RetryPolicy retryPolicy;
    public final Clock defaultState;
    public final long scanIntervalMillis;
    public final long timeoutMillis;
    public final boolean enabled;
    public final String tag;
    public final int priority;
    /**
     * ready is the other non-final field and is left false by the constructor.
     */
    public boolean ready;

    public SdkConfig2(Context context) {
        ContextChannel channel0 = new ContextChannel(context, 0);
        ContextChannel channel1 = new ContextChannel(context, 1);
        ContextChannel channel2 = new ContextChannel(context, 2);
        ContextChannel channel3 = new ContextChannel(context, 3);
        int n = BuildInfo.version;
        Looper looper;
        // Uses the calling thread's Looper when it has one and falls back to the main Looper, so
        // building this on a thread without a Looper still yields one.
        if ((looper = Looper.myLooper()) == null) {
            looper = Looper.getMainLooper();
        }
        this.context = context;
        this.primaryChannel = channel0;
        this.secondaryChannel = channel1;
        this.tertiaryChannel = channel2;
        this.quaternaryChannel = channel3;
        this.looper = looper;
        this.defaultMode = AudioAttributes.DEFAULT;
        this.maxRetries = 1;
        this.autoConnect = true;
        this.logLevel = SeekParameters.DEFAULT;
        // The 20 and 500 values pass through BuildInfo.convertDuration before reaching
        // RetryPolicy, unlike scanIntervalMillis and timeoutMillis, which are stored as given.
        this.retryPolicy = new RetryPolicy(BuildInfo.convertDuration(20L), BuildInfo.convertDuration(500L));
        this.defaultState = Clock.DEFAULT;
        this.scanIntervalMillis = 500L;
        this.timeoutMillis = 2000L;
        this.enabled = true;
        this.tag = "";
        this.priority = -1000;
    }
}
