package com.elralor.sdk;

/**
 * The message a CloneableHolder holds; no member is called.
 */
public interface HeldMessage {
}
