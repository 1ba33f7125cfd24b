/*
 * Pairs a renderer with a session-id store backed by the given BleConnection and writes text
 * changes through to that storage.
 */
package com.elralor.sdk;

import java.util.Objects;

public final class TextStateHolder {
    public final Yp player;
    public final SessionIdStore state;

    public TextStateHolder(Yp renderer, BleConnection adapterCallback) {
        this.player = renderer;
        SessionIdStore store = new SessionIdStore();
        store.currentId = null;
        store.secondaryId = null;
        store.storage = adapterCallback;
        this.state = store;
    }

    public final void setText(String text) {
        SessionIdStore store = this.state;
        // Locking the store keeps the compare, persist and update together, so concurrent callers
        // cannot persist the same change twice.
        synchronized (store) {
            // persist only when the value actually changes
            if (!Objects.equals((String) store.currentId, text)) {
                SessionIdStore.persist((BleConnection) store.storage, text, (String) store.secondaryId);
                // Set only after persist returns, so if persist throws, the old value remains and
                // a repeat call tries again.
                store.currentId = text;
            }
        }
    }
}
