/*
 * Abstract base with no members; any subclass carries all state and behaviour.
 */
package com.elralor.sdk;

public abstract class Record2 {
}
