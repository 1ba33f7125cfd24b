package com.elralor.sdk;

/**
 * Registry handed to a PagerState's mode set; no member is called there.
 */
public final class SessionRegistry {
}
