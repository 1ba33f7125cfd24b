/*
 * Holds a long id. The request constructor always sets it to 0 and reads the request's uri without
 * keeping it.
 */
package com.elralor.sdk;

import android.net.Uri;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public final class SequenceId {
    public static final AtomicLong idCounter = new AtomicLong();
    public final long id;

    public SequenceId(HttpRequest pq) {
        this(0L);
        Uri uri = pq.uri;
        Collections.emptyMap();
    }

    public SequenceId(long j) {
        this.id = j;
    }
}
