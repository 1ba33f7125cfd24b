/*
 * A message holder that exposes its held message through HolderSource, and whose clone returns
 * duplicate().
 */
package com.elralor.sdk;

public final class CloneableHolder extends MessageHolder implements HolderSource {
    @Override
    public final HeldMessage getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableHolder(HeldMessage message) {
        super(message);
    }
}
