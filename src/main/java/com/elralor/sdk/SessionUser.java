package com.elralor.sdk;

/**
 * The user part of a crash report's session.
 */
public abstract class SessionUser {
}
