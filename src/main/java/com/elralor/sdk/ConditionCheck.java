/*
 * ConditionCheck answers one yes/no question about a SessionHolder, chosen by kind: whether the
 * serial id or measurement data is non-empty, whether a callback is set, a one-shot cancel flag,
 * and tests on the holder's type and connection. Any kind outside 0..6 uses the default test.
 */
package com.elralor.sdk;

public final class ConditionCheck implements ArgsCallback {
    public final int kind;
    public final SessionHolder target;

    public ConditionCheck(SessionHolder target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean invoke(Object... args) {
        switch (kind) {
            case 0: {
                return this.target.serialId != null && !this.target.serialId.isEmpty();
            }
            case 1: {
                return this.target.serialIdCallback != null;
            }
            case 2: {
                return this.target.measurementData != null && !this.target.measurementData.isEmpty();
            }
            case 3: {
                return this.target.settingCallback != null;
            }
            case 4: {
                return this.target.measurementCallback != null;
            }
            case 5: {
                SessionHolder target = this.target;
                boolean result;
                // A set flag makes this call return false and clears the flag, so the next call
                // falls through to the type test. A DeviceReadingState holder then gets false and
                // any other holder gets true.
                if (target.isCanceled) {
                    // Consume the flag once
                    result = false;
                    target.isCanceled = false;
                } else {
                    result = !(target instanceof DeviceReadingState);
                }
                return result;
            }
            case 6: {
                return !(this.target instanceof DeviceReadingState) && !this.target.isConnectedDevice;
            }
            default: {
                // A MeasurementFlow holder passes even with no measurement callback set.
                return this.target.measurementCallback != null || this.target instanceof MeasurementFlow;
            }
        }
    }
}
