package com.elralor.sdk;

import android.content.BroadcastReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 1 (the one any file makes): when a receiver's flow closes, the receiver is unregistered from
 * the application context it was registered with (receiverRegistrationCoroutine).
 */
public final class ReceiverCleanup implements Function0<Unit> {
    public final int kind;
    public final BroadcastReceiver receiver;

    public ReceiverCleanup(int kind, BroadcastReceiver receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public Unit invoke() {
        ScannerRegistry.applicationContext().unregisterReceiver(receiver);
        return Unit.INSTANCE;
    }
}
