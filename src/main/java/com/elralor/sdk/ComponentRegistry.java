package com.elralor.sdk;

/**
 * The process-wide registry Defaults creates; no member is called.
 */
public final class ComponentRegistry {
}
