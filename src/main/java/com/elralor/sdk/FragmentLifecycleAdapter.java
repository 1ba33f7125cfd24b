/*
 * A lifecycle observer that only keeps a reference to a fragment manager and declares no
 * callbacks.
 */
package com.elralor.sdk;

import androidx.lifecycle.LifecycleObserver;

public final class FragmentLifecycleAdapter implements LifecycleObserver {
    public final androidx.fragment.app.FragmentManager host;

    public FragmentLifecycleAdapter(androidx.fragment.app.FragmentManager yVar) {
        this.host = yVar;
    }

}
