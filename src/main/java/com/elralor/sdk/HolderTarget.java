package com.elralor.sdk;

/**
 * The target a Holder keeps; it has no members of its own.
 */
public interface HolderTarget {
}
