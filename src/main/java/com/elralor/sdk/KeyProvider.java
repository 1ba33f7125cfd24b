/*
 * Supplies a set of keys through getKeys as an untyped Set.
 */
package com.elralor.sdk;

import java.util.Set;

public interface KeyProvider {
    Set getKeys();
}
