package com.elralor.sdk;

/** Whether a device name contains a filter. */
public final class NameMatcher {
    private NameMatcher() {
    }

    public static boolean matches(String name, String filter, boolean ignoreCase) {
        if (!ignoreCase) {
            return name.contains(filter);
        }
        int max = name.length() - filter.length();
        for (int i = 0; i <= max; i++) {
            if (name.regionMatches(true, i, filter, 0, filter.length())) {
                return true;
            }
        }
        return false;
    }
}
