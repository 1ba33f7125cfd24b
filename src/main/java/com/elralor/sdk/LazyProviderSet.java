package com.elralor.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * A set filled from providers (TaskRunnable kind 4): until values is made, providers wait in
 * pending; afterwards each new provider's value goes straight into values.
 */
public final class LazyProviderSet {
    public volatile Set values;
    public final Set pending = new HashSet();
}
