package com.elralor.sdk;

import java.util.UUID;

/** A GATT attribute found by service discovery: its own UUID and its service's. */
public interface Discovered {
    UUID getServiceUuid();

    UUID getUuid();
}
