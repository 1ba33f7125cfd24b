package com.elralor.sdk;

/**
 * A system ID read from a device (DIS), as the hex string value; an empty one when the read gave
 * nothing. EventDispatcher hands it to the session that asked.
 */
public final class EventData {
    public String value;
}
