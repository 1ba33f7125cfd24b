package com.elralor.sdk;

/**
 * The device part of a crash report's session.
 */
public abstract class SessionDevice {
}
