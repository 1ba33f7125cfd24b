package com.elralor.sdk;

/**
 * Lifecycle observer that only keeps a reference to its host.
 */
public final class FragmentLifecycleAdapter implements LifecycleObserver {
    public final androidx.fragment.app.y host;

    public FragmentLifecycleAdapter(androidx.fragment.app.y yVar) {
        this.host = yVar;
    }

}
