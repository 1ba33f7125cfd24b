package com.elralor.sdk;

/**
 * An entry checked by IndexedHolder.verify.
 */
public class ValueEntry {
}
