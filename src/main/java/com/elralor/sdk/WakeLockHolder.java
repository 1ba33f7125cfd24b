package com.elralor.sdk;

import android.os.PowerManager;

/**
 * A reference-counted wake lock: each release drops one reference and the platform lock is let go
 * with the last one; forceRelease lets it go at once (MultiTaskRunnable kind 15 does so when the
 * hold times out). All state is guarded by lock.
 */
public final class WakeLockHolder {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public int referenceCount;

    public WakeLockHolder(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return referenceCount > 0;
        }
    }

    public void release() {
        synchronized (lock) {
            if (referenceCount > 0) {
                referenceCount--;
                if (referenceCount == 0) {
                    forceRelease();
                }
            }
        }
    }

    /** Lets the platform lock go and drops every reference. */
    public void forceRelease() {
        synchronized (lock) {
            referenceCount = 0;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
