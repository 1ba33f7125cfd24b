package com.elralor.sdk;

/**
 * Base of the key-parameter value classes (AesSivParameters): each one compares, hashes and prints
 * itself by its own fields.
 */
public abstract class Checks {
}
