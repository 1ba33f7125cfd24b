package com.elralor.sdk;

/**
 * A listener a CounterHolder keeps in its listener set; no member of it is called there.
 */
public interface TrackedListener {
}
