/*
 * Single-method contract that reports a count as an int.
 */
package com.elralor.sdk;

public interface Countable2 {
    int count();
}
