package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry handed to a PagerState's mode set; no member is called there. Its sessions are told each
 * error under its lock.
 */
public final class SessionRegistry {
    public final Object lock = new Object();
    public final List<SessionController> sessions = new ArrayList<>();
}
