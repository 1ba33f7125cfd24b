package com.elralor.sdk;

/** Hands out WorkManager's alarm ids from the preference store of its work database. */
public final class IdAllocator {
    public Object workDatabase;
}
