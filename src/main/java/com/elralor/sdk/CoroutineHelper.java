package com.elralor.sdk;

import java.util.Locale;

/**
 * Name formatting for the vital-signs session's reports: a constant's name such as
 * PORTRAIT_UPSIDE_DOWN becomes portraitUpsideDown.
 */
public abstract class CoroutineHelper {
    public static String formatName(String name) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : name.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = out.length() > 0;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }
}
