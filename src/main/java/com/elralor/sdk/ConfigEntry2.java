/*
 * Holds an address, a version and a name as plain mutable fields.
 */
package com.elralor.sdk;

public final class ConfigEntry2 {

    public String address;
    public Integer version;
    public String name;

    static {
        LogUtil.forClass(ConfigEntry2.class);
    }
}
