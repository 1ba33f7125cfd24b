package com.elralor.sdk;

/**
 * Checked failure that a source's read or close may throw.
 */
public abstract class AbstractHelperBase extends Exception {
}
