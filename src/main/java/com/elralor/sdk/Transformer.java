/*
 * Function that takes any object and returns an object.
 */
package com.elralor.sdk;

public interface Transformer {
    Object apply(Object obj);
}
