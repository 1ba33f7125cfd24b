/*
 * Declares a final class with no fields or methods.
 */
package com.elralor.sdk;

public final class EmptyHolder {
}
