// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here). Which
// Health Kit calls its members are can't be read from the callers (HealthKitCallable), so each
// answers what the invoker keeps under the key.
package com.huawei.hms.health;

import com.huawei.hms.hihealth.data.HealthKitApiInvoker;

public class aacg {
    public static Object a(HealthKitApiInvoker invoker, String key) {
        return invoker.get(key);
    }

    public static Object b(HealthKitApiInvoker invoker, String key) {
        return invoker.get(key);
    }
}
