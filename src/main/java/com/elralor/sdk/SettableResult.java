package com.elralor.sdk;

/** A result its producer sets. */
public final class SettableResult extends AbstractResult {
    public boolean set(Object result) {
        return complete(result);
    }
}
