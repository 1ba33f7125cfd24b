/*
 * Immutable record of a Uri with a timestamp and an index, all set once at construction.
 */
package com.elralor.sdk;

import android.net.Uri;

public final class UriEntry {
    public final Uri uri;
    public final long timestamp;
    public final int index;

    public UriEntry(int index, long timestamp, Uri uri) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.index = index;
    }
}
