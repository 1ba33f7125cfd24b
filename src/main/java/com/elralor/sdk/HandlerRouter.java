package com.elralor.sdk;

import android.os.Handler;

/**
 * A band command sender's channel back to the app (SystemCommandSender.channel): the handler results
 * are posted on, whether the channel is enabled, and the listener (a ValueHolder2 over the
 * BluetoothConnectionService) the results go to.
 */
public final class HandlerRouter {
    public boolean enabled;
    public Handler handler;
    public Object listener;
}
