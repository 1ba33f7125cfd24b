/*
 * Abstract MediaSource with no members of its own; subclasses supply prepare, createPeriod and
 * getPeriodIndex.
 */
package com.elralor.sdk;

public abstract class BaseMediaSource implements MediaSource {}
