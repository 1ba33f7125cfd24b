// Stand-in for Huawei Health Kit's ActivityRecordDeleteOptions (a service that can't be had here): the request that
// the project's DispatchCallable hands to the kit as it is.
package com.huawei.hms.hihealth.options;

public class ActivityRecordDeleteOptions {
}
