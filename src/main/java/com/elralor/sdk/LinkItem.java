package com.elralor.sdk;

import android.net.Uri;

/** One rendition of a multivariant playlist: the uri of its media playlist (null for none). */
public final class LinkItem {
    public final Uri uri;

    public LinkItem(Uri uri) {
        this.uri = uri;
    }
}
