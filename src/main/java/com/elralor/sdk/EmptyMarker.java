package com.elralor.sdk;

/**
 * Has no members; only the type itself is used.
 * Declares no fields or methods, so its instances carry no state.
 */
public final class EmptyMarker {
}
