/*
 * Declares a single test that accepts or rejects an object.
 */
package com.elralor.sdk;

public interface ObjectPredicate {
    boolean apply(Object obj);
}
