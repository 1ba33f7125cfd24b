/*
 * Abstract base class declaring no members; subclasses supply all of the behaviour.
 */
package com.elralor.sdk;

public abstract class SdkBase {
}
