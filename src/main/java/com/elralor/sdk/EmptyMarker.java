package com.elralor.sdk;

/**
 * Has no members; only the type itself is used.
 */
public final class EmptyMarker {
}
