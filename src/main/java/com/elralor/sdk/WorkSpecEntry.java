package com.elralor.sdk;

/**
 * A stored entry whose value a mapper reads out.
 */
public final class WorkSpecEntry {
    public Object value;
}
