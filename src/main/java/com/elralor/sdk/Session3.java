/*
 * Immutable value object for one session report: generator and identifiers, start and optional end
 * time, crash flag, app, user, environment and device descriptions, an event list and a generator
 * type. toBuilder copies every field into a SessionBuilder for making modified copies, while
 * equals and hashCode both use the same twelve fields, so equal sessions hash alike.
 */
package com.elralor.sdk;

import java.util.List;

public final class Session3 extends AbstractSession {
    public final String generator;
    public final String identifier;
    public final String appQualitySessionId;
    public final long startedAt;
    /**
     * Boxed so it can be null; equals and hashCode treat null as an ordinary value.
     */
    public final Long endedAt;
    public final boolean crashed;
    public final SessionApplication app;
    public final SessionUser user;
    public final SessionEnvironment environment;
    public final SessionDevice device;
    public final List events;
    public final int generatorType;

    /**
     * No null checks: equals and hashCode dereference generator, identifier and app directly, so
     * those three must be non-null, while the other reference fields may be null.
     */
    public Session3(String generator, String identifier, String appQualitySessionId, long startedAt, Long endedAt, boolean crashed, SessionApplication app, SessionUser user, SessionEnvironment environment, SessionDevice device, List events, int generatorType) {
        this.generator = generator;
        this.identifier = identifier;
        this.appQualitySessionId = appQualitySessionId;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.crashed = crashed;
        this.app = app;
        this.user = user;
        this.environment = environment;
        this.device = device;
        this.events = events;
        this.generatorType = generatorType;
    }

    public final SessionBuilder toBuilder() {
        SessionBuilder builder = new SessionBuilder();
        builder.generator = this.generator;
        builder.identifier = this.identifier;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.startedAt = this.startedAt;
        builder.endedAt = this.endedAt;
        builder.crashed = this.crashed;
        builder.app = this.app;
        builder.user = this.user;
        builder.environment = this.environment;
        builder.device = this.device;
        // The builder receives the same list reference, not a copy.
        builder.events = this.events;
        builder.generatorType = this.generatorType;
        builder.setFlags = 7;
        return builder;
    }

    @Override
    public String toString() {
        return "Session{generator=" + this.generator + ", identifier=" + this.identifier + ", appQualitySessionId=" + this.appQualitySessionId + ", startedAt=" + this.startedAt + ", endedAt=" + this.endedAt + ", crashed=" + this.crashed + ", app=" + this.app + ", user=" + this.user + "" + this.environment + ", device=" + this.device + ", events=" + this.events + ", generatorType=" + this.generatorType + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Session3)) {
            return false;
        }
        Session3 other = (Session3) obj;
        // An optional field counts as equal when both sides are null; generator, identifier and
        // app are compared directly.
        return this.generator.equals(other.generator) && this.identifier.equals(other.identifier) && (this.appQualitySessionId == null ? other.appQualitySessionId == null : this.appQualitySessionId.equals(other.appQualitySessionId)) && this.startedAt == other.startedAt && (this.endedAt == null ? other.endedAt == null : this.endedAt.equals(other.endedAt)) && this.crashed == other.crashed && this.app.equals(other.app) && (this.user == null ? other.user == null : this.user.equals(other.user)) && (this.environment == null ? other.environment == null : this.environment.equals(other.environment)) && (this.device == null ? other.device == null : this.device.equals(other.device)) && (this.events == null ? other.events == null : this.events.equals(other.events)) && this.generatorType == other.generatorType;
    }

    @Override
    public int hashCode() {
        // Each field in turn is XORed into the running value, which is then multiplied by 1000003;
        // a null field contributes 0.
        int hash = (((this.generator.hashCode() ^ 1000003) * 1000003) ^ this.identifier.hashCode()) * 1000003;
        String appQualitySessionId = this.appQualitySessionId;
        int appQualityHash = appQualitySessionId == null ? 0 : appQualitySessionId.hashCode();
        long startedAt = this.startedAt;
        // A long is folded to an int by XORing its high and low halves: startedAt of 2^32 + 5
        // gives 1 ^ (2^32 + 5) = 2^32 + 4, which truncates to 4.
        hash = (((hash ^ appQualityHash) * 1000003) ^ ((int) ((startedAt >>> 32) ^ startedAt))) * 1000003;
        Long endedAt = this.endedAt;
        // crashed hashes as 1231 or 1237, the same values Boolean.hashCode uses.
        hash = (((((hash ^ (endedAt == null ? 0 : endedAt.hashCode())) * 1000003) ^ (this.crashed ? 1231 : 1237)) * 1000003) ^ this.app.hashCode()) * 1000003;
        SessionUser user = this.user;
        hash = (hash ^ (user == null ? 0 : user.hashCode())) * 1000003;
        SessionEnvironment environment = this.environment;
        hash = (hash ^ (environment == null ? 0 : environment.hashCode())) * 1000003;
        SessionDevice device = this.device;
        hash = (hash ^ (device == null ? 0 : device.hashCode())) * 1000003;
        List events = this.events;
        // generatorType is XORed in last, with no final multiply.
        return ((hash ^ (events != null ? events.hashCode() : 0)) * 1000003) ^ this.generatorType;
    }
}
