package com.elralor.sdk;

/**
 * What a context-bound MediaSourceRegistry is built for; it is only kept (no member is called).
 */
public interface ContextSpec {
}
