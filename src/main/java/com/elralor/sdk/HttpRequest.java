package com.elralor.sdk;

import android.net.Uri;

/**
 * What a data source is asked to open: a uri and the byte range of it (length -1: to the end).
 */
public final class HttpRequest {
    public final Uri uri;
    public final long position;
    public final long length;

    public HttpRequest(Uri uri) {
        this(uri, 0L, -1L);
    }

    public HttpRequest(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }

    /** The same request starting offset bytes later. */
    public HttpRequest subrange(long offset) {
        long newLength = length == -1L ? -1L : length - offset;
        if (offset == 0L && newLength == length) {
            return this;
        }
        return new HttpRequest(uri, position + offset, newLength);
    }
}
