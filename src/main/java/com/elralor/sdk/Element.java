package com.elralor.sdk;

/**
 * An element whose values ValueRange filters.
 */
public class Element {
}
