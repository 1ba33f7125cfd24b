/*
 * Declares an empty abstract base type with no members to inherit.
 */
package com.elralor.sdk;

public abstract class AbstractBase {
}
