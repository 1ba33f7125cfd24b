package com.elralor.sdk;

import java.util.UUID;

/**
 * Namespaces for name-based UUIDs. DEFAULT is the RFC 4122 DNS namespace.
 */
public final class UuidNamespaces {
    public static final UUID DEFAULT = UUID.fromString("6ba7b810-9dad-11d1-80b4-00c04fd430c8");

    private UuidNamespaces() {
    }
}
