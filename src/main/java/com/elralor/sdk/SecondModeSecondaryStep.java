package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The second mode's secondary step: prepares the device, bonding it when it is not bonded yet
 * (bondDevice).
 */
public final class SecondModeSecondaryStep implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public SecondModeSecondaryStep(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return BondDeviceCoroutineKt.bondDevice(this.request, completion);
    }
}
