package com.elralor.sdk;

import kotlinx.coroutines.CoroutineScope;

/** A BLE scan's settings: the scope the peripherals built from its advertisements run in. */
public final class ScanSettings3 {
    public CoroutineScope parent;
}
