package com.elralor.sdk;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/** A BLE scan's settings: the scope the peripherals built from its advertisements run in, and the context they connect with. */
public final class ScanSettings3 {
    public CoroutineScope parent;
    public Context context;
}
