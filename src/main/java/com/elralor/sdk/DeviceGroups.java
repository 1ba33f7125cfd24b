package com.elralor.sdk;

import java.util.HashMap;

/**
 * Helper of the device code tables: binds a second device code to a named group's code list.
 */
public final class DeviceGroups {
    private DeviceGroups() {
    }

    /**
     * Stores the code list of group otherGroup under otherCode in codes, then returns the code list
     * of group, for the caller to store under its own key.
     */
    public static String[] putAndGet(HashMap<String, String[]> groups, String group, HashMap codes, String otherCode, String otherGroup) {
        codes.put(otherCode, groups.get(otherGroup));
        return groups.get(group);
    }
}
