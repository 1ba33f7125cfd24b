/*
 * Declares a supplier whose get takes no argument and returns an Object.
 */
package com.elralor.sdk;

public interface Provider2 {
    Object get();
}
