package com.elralor.sdk;

import okio.BufferedSource;

/**
 * The stored preferences file as read: its buffered source.
 */
public final class ProtoInput {
    public final BufferedSource source;

    public ProtoInput(BufferedSource source) {
        this.source = source;
    }
}
