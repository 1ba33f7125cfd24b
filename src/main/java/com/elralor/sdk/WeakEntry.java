package com.elralor.sdk;

import java.lang.ref.WeakReference;

/**
 * An entry that holds its referent weakly; it is stale once the referent is cleared.
 */
public final class WeakEntry {
    public WeakReference reference;
}
