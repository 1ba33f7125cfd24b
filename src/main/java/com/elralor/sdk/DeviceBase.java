/*
 * Empty abstract base class with no fields or methods to inherit.
 */
package com.elralor.sdk;

public abstract class DeviceBase {}
