// Stand-in for Huawei Health Kit's DataType (a service that can't be had here): the value that
// the project's DispatchCallable hands to the kit as it is.
package com.huawei.hms.hihealth.data;

public class DataType {
}
