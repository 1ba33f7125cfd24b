package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The third mode's secondary step: prepares the device, bonding it when it is not bonded yet
 * (bondDevice).
 */
public final class ThirdModeSecondaryStep implements Function2<Object, Continuation, Object> {
    public final DeviceLoadRequest request;

    public ThirdModeSecondaryStep(DeviceLoadRequest request, Continuation completion) {
        this.request = request;
    }

    @Override
    public Object invoke(Object params, Continuation completion) {
        return BondDeviceCoroutineKt.bondDevice(this.request, completion);
    }
}
