/*
 * Builds, once at class load, a static table from numeric error codes to Android string resource
 * ids. Many codes share one resource. Most codes from 0x1001 through 0x110E map to msg4097, while
 * 0x1003 and 0x110E map to msg4099. Callers read the finished table through messages. The static
 * context field is declared here but never assigned in this class.
 */
package com.elralor.sdk;

import android.content.Context;

import io.telemedhub.app.R;

public final class ErrorCodeMessageMap {

    public static Context context;
    public static final ErrorCodeMap messages;

    static {
        // Registration with LogUtil runs first in the static initializer, before any codes are
        // added to the table.
        LogUtil.register(ErrorCodeMessageMap.class);
        ErrorCodeMap msg = new ErrorCodeMap();
        // Each code is added once; no key repeats, so no later put overwrites an earlier one.
        msg.put(0x1001, R.string.ohq_b2blib_msg4097);
        msg.put(0x1002, R.string.ohq_b2blib_msg4097);
        msg.put(0x1003, R.string.ohq_b2blib_msg4099);
        msg.put(0x1004, R.string.ohq_b2blib_msg4097);
        msg.put(0x1005, R.string.ohq_b2blib_msg4097);
        msg.put(0x1006, R.string.ohq_b2blib_msg4097);
        msg.put(0x1007, R.string.ohq_b2blib_msg4097);
        msg.put(0x1008, R.string.ohq_b2blib_msg4097);
        msg.put(0x1101, R.string.ohq_b2blib_msg4097);
        msg.put(0x1102, R.string.ohq_b2blib_msg4097);
        msg.put(0x1103, R.string.ohq_b2blib_msg4097);
        msg.put(0x1104, R.string.ohq_b2blib_msg4097);
        msg.put(0x1105, R.string.ohq_b2blib_msg4097);
        msg.put(0x1106, R.string.ohq_b2blib_msg4097);
        msg.put(0x1107, R.string.ohq_b2blib_msg4097);
        msg.put(0x1108, R.string.ohq_b2blib_msg4097);
        msg.put(0x1109, R.string.ohq_b2blib_msg4097);
        msg.put(0x110A, R.string.ohq_b2blib_msg4097);
        msg.put(0x110B, R.string.ohq_b2blib_msg4097);
        msg.put(0x110C, R.string.ohq_b2blib_msg4097);
        msg.put(0x110D, R.string.ohq_b2blib_msg4097);
        msg.put(0x110E, R.string.ohq_b2blib_msg4099);
        // This code and the following codes map to the msg6000-series and msg8000-series
        // resources. Several resources, such as msg6002, msg6021 and msg6100, serve more than one
        // code.
        msg.put(0x1770, R.string.ohq_b2blib_msg6000);
        msg.put(0x1772, R.string.ohq_b2blib_msg6002);
        msg.put(0x177B, R.string.ohq_b2blib_msg6100);
        msg.put(0x177F, R.string.ohq_b2blib_msg6015);
        msg.put(0x1780, R.string.ohq_b2blib_msg6016);
        msg.put(0x1781, R.string.ohq_b2blib_msg6100);
        msg.put(0x1782, R.string.ohq_b2blib_msg6002);
        msg.put(0x1783, R.string.ohq_b2blib_msg6019);
        msg.put(0x1784, R.string.ohq_b2blib_msg6020);
        msg.put(0x1785, R.string.ohq_b2blib_msg6021);
        msg.put(0x1786, R.string.ohq_b2blib_msg6021);
        msg.put(0x1788, R.string.ohq_b2blib_msg6021);
        msg.put(0x178A, R.string.ohq_b2blib_msg6026);
        msg.put(0x178D, R.string.ohq_b2blib_msg6029);
        msg.put(0x178E, R.string.ohq_b2blib_msg6030);
        msg.put(0x1796, R.string.ohq_b2blib_msg6002);
        msg.put(0x17CF, R.string.ohq_b2blib_msg6002);
        msg.put(0x17D4, R.string.ohq_b2blib_msg6100);
        msg.put(0x183E, R.string.ohq_b2blib_msg6100);
        msg.put(0x183F, R.string.ohq_b2blib_msg4097);
        msg.put(0x184D, R.string.ohq_b2blib_msg4097);
        msg.put(0x184F, R.string.ohq_b2blib_msg6019);
        msg.put(0x1F40, R.string.ohq_b2blib_msg6002);
        msg.put(0x1F41, R.string.ohq_b2blib_msg6002);
        msg.put(0x1F42, R.string.ohq_b2blib_msg8002);
        msg.put(0x1F43, R.string.ohq_b2blib_msg8003);
        msg.put(0x2001, R.string.ohq_b2blib_msg4097);
        msg.put(0x2328, R.string.ohq_b2blib_msg6002);
        msg.put(0x1B57, R.string.ohq_b2blib_msg6999);
        // The final field is assigned only after every put has run, so any reader after class
        // initialization sees the complete table.
        messages = msg;
    }
}
