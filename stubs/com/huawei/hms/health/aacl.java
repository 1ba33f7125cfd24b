// Stand-in for an obfuscated Huawei Health Kit class (a service that can't be had here): the
// sample-data calls that the project's DispatchCallable names by their arguments. Each keeps its
// request in the invoker under the call's name; a read answers what an insert or update kept.
package com.huawei.hms.health;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.HealthKitApiInvoker;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.DeleteOptions;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.options.UpdateOptions;
import java.util.List;

public class aacl {
    public static Object b(HealthKitApiInvoker invoker, UpdateOptions options) {
        invoker.put("updateSamples", options);
        return null;
    }

    public static Object c(List list, HealthKitApiInvoker invoker) {
        invoker.put("sampleList", list);
        return null;
    }

    public static Object d(DataType dataType, HealthKitApiInvoker invoker) {
        return invoker.get("insertSamples");
    }

    public static Object e(HealthKitApiInvoker invoker, ReadOptions options) {
        return invoker.get("insertSamples");
    }

    public static Object h(HealthKitApiInvoker invoker, DeleteOptions options) {
        invoker.put("deleteSamples", options);
        return invoker.remove("insertSamples");
    }

    public static Object i(HealthKitApiInvoker invoker, SampleSet sampleSet) {
        invoker.put("insertSamples", sampleSet);
        return null;
    }
}
