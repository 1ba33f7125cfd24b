/*
 * Has no members. Loading the class only registers it with LogUtil.
 */
package com.elralor.sdk;

public final class PrimaryInit {
    static {
        LogUtil.register(PrimaryInit.class);
    }
}
