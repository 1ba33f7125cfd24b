package com.elralor.sdk;

/**
 * A list that reports its size through count(); declares no members of its own.
 */
public interface SizedList {
}
