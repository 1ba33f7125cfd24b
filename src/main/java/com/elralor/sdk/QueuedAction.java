package com.elralor.sdk;

import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * A step queued on the crash metadata's serial executor, chosen by kind. Kind 0 writes the
 * metadata's value when it is marked changed: the value is taken and the mark cleared under the
 * reference's lock, and the value written is kept in written.
 */
public final class QueuedAction implements Runnable {
    public final int kind;
    public final Object target;
    public String written;

    public QueuedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AtomicMarkableReference reference = (AtomicMarkableReference) ((BleClient) target).valueRef;
            synchronized (reference) {
                if (!reference.isMarked()) {
                    return;
                }
                written = (String) reference.getReference();
                reference.set(written, false);
            }
        }
    }
}
