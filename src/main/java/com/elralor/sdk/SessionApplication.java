package com.elralor.sdk;

/**
 * The app part of a crash report's session.
 */
public abstract class SessionApplication {
}
