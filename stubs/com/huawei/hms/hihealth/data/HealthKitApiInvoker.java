// Stand-in for Huawei Health Kit's API invoker (a service that can't be had here): it keeps what
// it is given, under the key each call names.
package com.huawei.hms.hihealth.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class HealthKitApiInvoker {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized Object remove(String key) {
        return values.remove(key);
    }
}
