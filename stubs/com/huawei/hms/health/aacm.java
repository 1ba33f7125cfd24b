// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here): the
// health-record calls that the project's DispatchCallable names by their options. Each keeps its
// request in the invoker under the call's name; the read answers what an insert or update kept.
package com.huawei.hms.health;

import com.huawei.hms.hihealth.data.HealthKitApiInvoker;
import com.huawei.hms.hihealth.options.HealthRecordDeleteOptions;
import com.huawei.hms.hihealth.options.HealthRecordInsertOptions;
import com.huawei.hms.hihealth.options.HealthRecordReadOptions;
import com.huawei.hms.hihealth.options.HealthRecordUpdateOptions;

public class aacm {
    public static Object a(HealthKitApiInvoker invoker, HealthRecordDeleteOptions options) {
        invoker.put("deleteHealthRecord", options);
        return invoker.remove("insertHealthRecord");
    }

    public static Object b(HealthKitApiInvoker invoker, HealthRecordReadOptions options) {
        return invoker.get("insertHealthRecord");
    }

    public static Object c(HealthKitApiInvoker invoker, HealthRecordUpdateOptions options) {
        invoker.put("insertHealthRecord", options);
        return null;
    }

    public static Object d(HealthKitApiInvoker invoker, HealthRecordInsertOptions options) {
        invoker.put("insertHealthRecord", options);
        return null;
    }
}
