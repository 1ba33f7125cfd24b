package com.elralor.sdk;

import android.net.Uri;

/** One variant stream of a multivariant playlist: the uri of its media playlist. */
public final class PrimaryItem {
    public final Uri uri;

    public PrimaryItem(Uri uri) {
        this.uri = uri;
    }
}
