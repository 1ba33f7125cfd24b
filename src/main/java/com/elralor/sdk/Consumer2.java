/*
 * Callback that takes one item of any type and returns nothing.
 */
package com.elralor.sdk;

public interface Consumer2 {
    void accept(Object item);
}
