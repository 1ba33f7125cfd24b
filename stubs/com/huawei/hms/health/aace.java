// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here). Which
// Health Kit call its member is can't be read from the callers (HealthKitCallable), so it answers
// what the invoker keeps under the key.
package com.huawei.hms.health;

import com.huawei.hms.hihealth.data.HealthKitApiInvoker;

public class aace {
    public static Object a(HealthKitApiInvoker invoker, String key) {
        return invoker.get(key);
    }
}
