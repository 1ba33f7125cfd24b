package com.elralor.sdk;

import android.app.AlertDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two kinds share this name.
 * Kind 0 tracks a client's outstanding API calls: lruEntries holds the completion source of each
 * call still running (ApiCallback.notifyListeners is handed the tracker), and the completion
 * listener of a call (DeviceCommandClient, kind 2) drops its source from it once the result arrives.
 * Kind 1 is the listener a PackageAddedReceiver is made with while the "updating" dialog is up: it
 * keeps the task that showed the dialog (ServiceTask) and the dialog itself, and once Google Play
 * services has been updated (run) it closes that dialog.
 */
public final class LogTag implements Runnable {
    public final int kind;
    /** Kind 0: the completion sources of the calls still running, in the order they were added. */
    public final Map<Object, Object> lruEntries;
    /** Kind 1: the task that showed the dialog. */
    public final Object owner;
    /** Kind 1: the "updating" dialog. */
    public final AlertDialog dialog;

    public LogTag() {
        this.kind = 0;
        this.lruEntries = Collections.synchronizedMap(new LinkedHashMap<>());
        this.owner = null;
        this.dialog = null;
    }

    public LogTag(Object owner, AlertDialog dialog) {
        this.kind = 1;
        this.lruEntries = null;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
