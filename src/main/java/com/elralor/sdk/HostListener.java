package com.elralor.sdk;

/**
 * The listener slot of a HostContext; no member is called.
 */
public interface HostListener {
}
