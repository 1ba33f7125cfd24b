package com.elralor.sdk;

import android.content.Context;

/**
 * Settings built from a kind and a flag. For a classic Bluetooth discovery they also hold the
 * adapter it runs on and the context its receiver is registered with.
 */
public final class ConnectionSettings {
    public final int kind;
    public final boolean flag;
    public Object adapter;
    public Object context;
    /** For a FLAC seek table: the sample numbers of its seek points. */
    public long[] values;

    public ConnectionSettings(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** Settings of kind for context, with the flag off. */
    public ConnectionSettings(Context context, int kind) {
        this.kind = kind;
        this.flag = false;
        this.context = context;
    }
}
