/*
 * Pairs a coroutine Mutex with an optional LockSubscriber that starts null and can be reassigned
 * later. Equality and hashing cover both, so assigning subscriber changes the hash. An instance
 * should not be changed while it sits in a hash-based collection.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.sync.Mutex;

public final class Dependency {
    public final Mutex mutex;
    public LockSubscriber subscriber;

    public Dependency(Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        Mutex otherMutex = dependency.mutex;
        Mutex ownMutex = this.mutex;
        // mutex must be non-null here and in hashCode. subscriber may be null and is compared
        // null-safely.
        if (!ownMutex.equals(otherMutex)) {
            return false;
        }
        return Intrinsics.areEqual(this.subscriber, dependency.subscriber);
    }

    @Override
    public final int hashCode() {
        // Example: with no subscriber the hash is mutex.hashCode() * 31 + 0.
        int iHashCode = this.mutex.hashCode() * 31;
        LockSubscriber lockSubscriber = this.subscriber;
        return iHashCode + (lockSubscriber == null ? 0 : lockSubscriber.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Dependency(mutex=");
        sb2.append(this.mutex);
        sb2.append(", subscriber=");
        sb2.append(this.subscriber);
        sb2.append(')');
        return sb2.toString();
    }
}
