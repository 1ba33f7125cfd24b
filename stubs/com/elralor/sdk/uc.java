// Stand-in for a Play services internal message under its leftover short name (see Yi): the
// message PostedTask kind 0 sends for the session's client when too few items came back.
package com.elralor.sdk;

public class uc {
    public final Object a;

    public uc(Object client) {
        this.a = client;
    }
}
