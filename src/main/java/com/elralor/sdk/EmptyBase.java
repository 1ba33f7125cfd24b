/*
 * Abstract class with no members, usable only as a base type.
 */
package com.elralor.sdk;

public abstract class EmptyBase {
}
