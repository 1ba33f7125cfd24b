/*
 * Runs one blocking scan call on whatever thread executes this Callable. Mode 0 lets any failure
 * propagate to the caller; every other mode turns any Throwable into a FontSpec with code -3.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class ScanCallable implements Callable {
    public final int mode;
    public final String packageName;
    public final Context context;
    public final FontRequest config;
    public final int timeout;

    public ScanCallable(String packageName, Context context, FontRequest config, int timeout, int mode) {
        this.mode = mode;
        this.packageName = packageName;
        this.context = context;
        this.config = config;
        this.timeout = timeout;
    }

    @Override
    public final Object call() {
        FontSpec re;
        // Only mode 0 skips the catch below. For example, mode 1 with a throwing scan returns
        // FontSpec(-3) instead of throwing.
        switch (this.mode) {
            case 0:
                return ScanHelper.scan(this.packageName, this.context, this.config, this.timeout);
        }

        try {
            re = ScanHelper.scan(this.packageName, this.context, this.config, this.timeout);
        } catch (Throwable th) {
            re = new FontSpec(-3);
        }
        return re;
    }
}
