package com.elralor.sdk;

import java.util.Locale;

/** String helpers: normalize gives a MIME type in its lower-case form. */
public final class StringUtil {
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
