package com.elralor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0: when a classic Bluetooth discovery's flow closes, its receiver is unregistered from the settings' context. */
public final class ReceiverUnregister implements Function0<Unit> {
    public final ConnectionSettings settings;
    public final int kind;
    public final BroadcastReceiver receiver;

    public ReceiverUnregister(ConnectionSettings settings, int kind, BroadcastReceiver receiver) {
        this.settings = settings;
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public Unit invoke() {
        ((Context) settings.context).unregisterReceiver(receiver);
        return Unit.INSTANCE;
    }
}
