/*
 * A Callable that runs one of three Health Kit helper calls with the stored invoker and key and
 * returns that call's result. The call is chosen by the kind passed to the constructor.
 */
package com.elralor.sdk;

import com.huawei.hms.health.aace;
import com.huawei.hms.health.aacg;
import com.huawei.hms.hihealth.data.HealthKitApiInvoker;

import java.util.concurrent.Callable;

public final class HealthKitCallable implements Callable {
    public final int kind;
    public final HealthKitApiInvoker mHealthKitApiInvoker;
    public final String mKey;

    public HealthKitCallable(HealthKitApiInvoker invoker, String str, int i) {
        this.kind = i;
        this.mHealthKitApiInvoker = invoker;
        this.mKey = str;
    }

    @Override
    public final Object call() {
        // kind 0 uses aace.a, 1 uses aacg.b, and any other value uses aacg.a.
        switch (this.kind) {
            case 0:
                return aace.a(this.mHealthKitApiInvoker, this.mKey);
            case 1:
                return aacg.b(this.mHealthKitApiInvoker, this.mKey);
            default:
                return aacg.a(this.mHealthKitApiInvoker, this.mKey);
        }
    }
}
