/*
 * Holds a PpgSession owner together with an int index, both set once in the constructor and final.
 */
package com.elralor.sdk;

public final class IndexedHolder {
    public final int index;
    public final PpgSession owner;

    public IndexedHolder(PpgSession session, int index) {
        this.index = index;
        this.owner = session;
    }

    private final void verify(ValueEntry[] arr, String caller) {
    }
}
