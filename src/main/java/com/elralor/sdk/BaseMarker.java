/*
 * Declares an empty abstract base class with no members.
 */
package com.elralor.sdk;

public abstract class BaseMarker {}
