/*
 * Interface with no members; it only adds a type that classes can implement.
 */
package com.elralor.sdk;

public interface MarkerInterface3 {}
