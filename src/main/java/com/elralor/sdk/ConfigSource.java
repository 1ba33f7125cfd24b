package com.elralor.sdk;

/** The event store a transport upload scheduler reads from. */
public interface ConfigSource {
}
