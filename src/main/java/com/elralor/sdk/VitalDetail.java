package com.elralor.sdk;

/**
 * One display value (a disp_ entry) of a vital item of a device's unit settings; loading the class
 * only registers it with LogUtil.
 */
public final class VitalDetail {
    static {
        LogUtil.tagFor(VitalDetail.class);
    }
}
