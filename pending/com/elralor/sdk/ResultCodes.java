package com.elralor.sdk;

/**
 * The OHQ (WL) layer results (category 0x100000000, as BundleUtil.resultCode builds them) after
 * which an OGSC device may keep its connection: the link was ended or refused rather than a
 * command failing. Codes 9, 10, 13 and 15 are the reasons a device's disconnect request carries
 * (BleCallbackTask2: reason 1, 2, 4 and any other), 12 a command the link refused in its state
 * ("can not call"), 11 a request without its service or data.
 */
public final class ResultCodes {
    public static final long ABORTED = BitmaskRegistry.compose(9, 4294967296L);
    public static final long DISCONNECTED = BitmaskRegistry.compose(10, 4294967296L);
    public static final long TIMEOUT = BitmaskRegistry.compose(13, 4294967296L);
    public static final long CANCELLED = BitmaskRegistry.compose(15, 4294967296L);
    public static final long BUSY = BitmaskRegistry.compose(12, 4294967296L);
    public static final long NOT_CONNECTED = BitmaskRegistry.compose(11, 4294967296L);

    private ResultCodes() {
    }
}
