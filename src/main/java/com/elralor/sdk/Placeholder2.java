/*
 * Empty final class with no fields or methods.
 */
package com.elralor.sdk;

public final class Placeholder2 {}
