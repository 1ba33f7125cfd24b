package com.elralor.sdk;

import android.content.Context;

/**
 * Stand-in for the AppGallery Connect config's key-name and secret-fragment builder. The app's
 * hidden values are not rebuilt here: build refuses.
 */
public final class KeyNameBuilder {
    private KeyNameBuilder() {
    }

    public static String build(Context context, String packageKey, String prefix, String value) {
        throw new UnsupportedOperationException("AGC config values are not decoded");
    }
}
