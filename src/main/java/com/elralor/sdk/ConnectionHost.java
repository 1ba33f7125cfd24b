package com.elralor.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts connections: the holder of its connection registry and its URI loaders by key.
 */
public final class ConnectionHost {
    public final Holder holder;
    public final Map<Object, UriLoader> loaders = new HashMap<>();

    public ConnectionHost(Holder holder) {
        this.holder = holder;
    }
}
