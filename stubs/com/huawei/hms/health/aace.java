// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here). Which
// Health Kit call its member is can't be read from the callers (HealthKitCallable), so it answers
// what the invoker keeps under the key.
package com.huawei.hms.health;

import com.huawei.hms.hihealth.data.HealthKitApiInvoker;
import com.huawei.hms.hihealth.options.ActivityRecordDeleteOptions;
import com.huawei.hms.hihealth.options.ActivityRecordInsertOptions;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;

public class aace {
    public static Object a(HealthKitApiInvoker invoker, String key) {
        return invoker.get(key);
    }

    // The activity-record calls that DispatchCallable names by their options: each keeps its
    // request under the call's name; the read answers what an insert kept.
    public static Object b(HealthKitApiInvoker invoker, ActivityRecordDeleteOptions options) {
        invoker.put("deleteActivityRecord", options);
        return invoker.remove("insertActivityRecord");
    }

    public static Object c(HealthKitApiInvoker invoker, ActivityRecordReadOptions options) {
        return invoker.get("insertActivityRecord");
    }

    public static Object d(HealthKitApiInvoker invoker, ActivityRecordInsertOptions options) {
        invoker.put("insertActivityRecord", options);
        return null;
    }
}
