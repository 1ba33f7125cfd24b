/*
 * Empty abstract base type with no fields or methods.
 */
package com.elralor.sdk;

public abstract class BaseSdkObject {}
