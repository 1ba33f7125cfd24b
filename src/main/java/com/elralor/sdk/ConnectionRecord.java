package com.elralor.sdk;

/**
 * One connection, known by the key of its loader.
 */
public final class ConnectionRecord {
    public final Object key;

    public ConnectionRecord(Object key) {
        this.key = key;
    }
}
