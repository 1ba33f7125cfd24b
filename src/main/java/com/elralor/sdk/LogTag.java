package com.elralor.sdk;

import android.app.Dialog;

/**
 * Run once Google Play services has been updated (the PackageAddedReceiver's listener): closes the
 * updating dialog (target) the owner showed.
 */
public final class LogTag implements Runnable {
    public final Object owner;
    public final Object target;

    public LogTag(Object owner, Object target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof Dialog && ((Dialog) target).isShowing()) {
            ((Dialog) target).dismiss();
        }
    }

    /** As the channel DeviceCommandClient's requests wait in: its entries by completion source. */
    public Object lruEntries = new java.util.LinkedHashMap();
}
