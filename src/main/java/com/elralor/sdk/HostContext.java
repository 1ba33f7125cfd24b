/*
 * Pairs an activity with its HostController and holds a HostListener, which the constructor leaves
 * null.
 */
package com.elralor.sdk;

import android.app.Activity;

public final class HostContext {
    public final HostController host;
    public final Activity activity;
    public HostListener listener;

    public HostContext(Activity activity, HostConfig listener, HostController host) {
        this.activity = activity;
        this.host = host;
    }
}
