package com.elralor.sdk;

/**
 * The results after which an OGSC device may keep its connection: the link ended or the request
 * was refused rather than a command failing. DISCONNECTED and NOT_CONNECTED are the two BLE-layer
 * codes the session handlers treat as the link having dropped (FeatureFlags.flagBit6 and
 * flagBit37), ABORTED the code such a drop becomes once the session was finishing (flagBit0). The
 * others are OHQ (WL) layer codes (category 0x100000000, as BundleUtil.resultCode builds them): a
 * device's disconnect request with reason 4 (13, TIMEOUT) or an unlisted reason (15, CANCELLED),
 * and a command the link refused in its state ("can not call", 12, BUSY).
 */
public final class ResultCodes {
    public static final long ABORTED = FeatureFlags.flagBit0;
    public static final long DISCONNECTED = FeatureFlags.flagBit6;
    public static final long TIMEOUT = BitmaskRegistry.compose(13, 4294967296L);
    public static final long CANCELLED = BitmaskRegistry.compose(15, 4294967296L);
    public static final long BUSY = BitmaskRegistry.compose(12, 4294967296L);
    public static final long NOT_CONNECTED = FeatureFlags.flagBit37;

    private ResultCodes() {
    }
}
