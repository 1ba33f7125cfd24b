package com.elralor.sdk;

/**
 * Result codes of the BLE layer: a code in the BLE error domain (mask 0x1000000000), as
 * BleDevice2.requestPriority builds one; code 0 is success.
 */
public final class BleResultFactory {
    private BleResultFactory() {
    }

    public static ErrorInfoReporter create(int code) {
        return new ErrorInfoReporter(code, 68719476736L);
    }

    /** The same result as create, under the name the GATT callback uses. */
    public static ErrorInfoReporter of(int code) {
        return create(code);
    }

    /** A coroutine scope on context (kotlinx's CoroutineScope(context)), as the device id fetch is started in. */
    public static kotlinx.coroutines.CoroutineScope createScope(kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }
}
