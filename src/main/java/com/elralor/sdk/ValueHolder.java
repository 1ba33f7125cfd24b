/*
 * Pairs a mutable value with a License owner and a WorkerThread constructed around this holder.
 */
package com.elralor.sdk;

public final class ValueHolder {
    public Object value;
    public final WorkerThread helper;
    public final License owner;

    public ValueHolder(License kotlinPart) {
        this.helper = new WorkerThread(this);
        this.owner = kotlinPart;
    }
}
