package com.elralor.sdk;

/**
 * The operating system part of a crash report's session.
 */
public abstract class SessionEnvironment {
}
