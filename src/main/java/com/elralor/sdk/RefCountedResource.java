package com.elralor.sdk;

/**
 * A resource shared by refCount users; TaskRunnable2 kind 5 drops one, and the last one out calls
 * releaseCallback.
 */
public final class RefCountedResource {
    public int refCount;
    public ReleaseCallback releaseCallback;

    /** Told when no user is left. */
    public interface ReleaseCallback {
        void onReleased();
    }
}
