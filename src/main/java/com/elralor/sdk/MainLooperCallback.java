package com.elralor.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback on the main looper, built with a kind and the object that owns it. The
 * handler it serves is not kept by its owner, so no message is handled here: each one goes on to
 * the handler's own handleMessage.
 */
public final class MainLooperCallback implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public MainLooperCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
