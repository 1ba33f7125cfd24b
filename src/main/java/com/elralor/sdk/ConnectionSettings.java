package com.elralor.sdk;

/**
 * Settings built from a kind and a flag.
 */
public final class ConnectionSettings {
    public final int kind;
    public final boolean flag;

    public ConnectionSettings(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
