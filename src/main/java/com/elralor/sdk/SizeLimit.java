package com.elralor.sdk;

/**
 * A size limit, fixed when built.
 */
public final class SizeLimit {
    public final int limit;

    public SizeLimit(int limit) {
        this.limit = limit;
    }
}
