/*
 * Wraps one connection-state change (status, new state and result) as a Runnable so it can be run
 * later, for example on a handler thread. When run, it hands the change to the stored callback and
 * logs a step before and after the call. With no callback, it only logs a notice.
 */
package com.elralor.sdk;

public final class ConnectStateNotifier implements Runnable {
    public final DeviceEventHandler owner;
    public final ReadCallback callback;

    public final int status;
    public final int newState;

    public final OperationResult state;

    public ConnectStateNotifier(DeviceEventHandler owner, ReadCallback callback, int status, int newState, OperationResult state) {
        this.owner = owner;
        this.callback = callback;
        this.status = status;
        this.newState = newState;
        this.state = state;
    }

    @Override
    public final void run() {
        // The session tag is read before the null check, so owner and its session must be non-null
        // even when no callback was given.
        OgscDevice ogscDev = this.owner.session;
        if (this.callback != null) {
            Logger2.logStep("[OGSC]", ogscDev.tag, "callback.onConnectStateChange", 1, this.status, ",", this.newState, ",", 1, ",", this.state);
            this.callback.onConnectStateChange(this.status, this.newState, this.state);

            Logger2.logStep("[OGSC]", ogscDev.tag, "callback.onConnectStateChange", 2);
        } else {
            Logger2.logNotice("[OGSC]", ogscDev.tag, "notifyState", "callback is null.");
        }
    }
}
