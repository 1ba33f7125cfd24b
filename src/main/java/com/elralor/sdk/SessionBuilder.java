/*
 * Collects a session's fields one at a time and turns them into a Session3, refusing when any
 * required field is missing.
 */
package com.elralor.sdk;

import java.util.List;

/**
 * Builder of a crash report's session (Session3); setFlags marks which primitive fields are set
 * (1 startedAt, 2 crashed, 4 generatorType).
 */
public final class SessionBuilder {
    public String generator;
    public String identifier;
    public String appQualitySessionId;
    public long startedAt;
    public Long endedAt;
    public boolean crashed;
    public SessionApplication app;
    public SessionUser user;
    public SessionEnvironment environment;
    public SessionDevice device;
    public List events;
    public int generatorType;
    public int setFlags;

    public Session3 build() {
        // setFlags must be exactly 7 (1|2|4). With startedAt and crashed set but not generatorType
        // it is 3, so build throws. appQualitySessionId, endedAt, user, environment, device and
        // events may stay null.
        if (setFlags != 7 || generator == null || identifier == null || app == null) {
            throw new IllegalStateException("Missing required properties of the session");
        }
        return new Session3(generator, identifier, appQualitySessionId, startedAt, endedAt, crashed, app, user,
                environment, device, events, generatorType);
    }
}
