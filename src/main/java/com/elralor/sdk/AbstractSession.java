package com.elralor.sdk;

/**
 * Base of a crash report's session (Session3 holds the fields).
 */
public abstract class AbstractSession {
}
