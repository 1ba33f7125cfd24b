package com.elralor.sdk;

/**
 * The type of the value a ConfigHolder2 carries; a type of 0 means the record has no such value.
 */
public final class SessionConfig {
    public int type;
}
