package com.elralor.sdk;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** DateTime's dates: a date from its fields, and a field of a date, both in UTC. */
public final class DateFactory implements SettingsJsonTransform {
    /** Milliseconds since 1970-01-01T00:00Z of the given date and time (month 1 to 12). */
    public static double create(int year, int month, int day, int hour, int minute, int second) {
        return LocalDateTime.of(year, month, day, hour, minute, second).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /**
     * A field of the date given as milliseconds since 0001-01-01T00:00Z, numbered as DateTime's
     * getters use them: 1 the month (1 to 12), 3 the millisecond of the day, 4 the day of the week
     * (1 Monday to 7 Sunday).
     */
    public static int getField(double yearOneMillis, int field) {
        OffsetDateTime date = Instant.ofEpochMilli((long) Math.floor(yearOneMillis - 6.21355968E13d)).atOffset(ZoneOffset.UTC);
        switch (field) {
            case 1:
                return date.getMonthValue();
            case 3:
                return (int) (date.toLocalTime().toNanoOfDay() / 1000000L);
            case 4:
                return date.getDayOfWeek().getValue();
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }

    /**
     * As a Crashlytics settings transform (ValueHolder2.parseSettings): kind 23 is the default one and
     * kind 3 the one for settings_version 3; both read the same fields, each with its default when
     * absent. Other kinds (as ViewBinder's 28) only carry their number.
     */
    public final int kind;

    public DateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Settings buildFromJson(CurrentTimeProvider currentTimeProvider, org.json.JSONObject json) throws org.json.JSONException {
        int settingsVersion = json.optInt("settings_version", 3);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
        int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        org.json.JSONObject session = json.has("session") ? json.getJSONObject("session") : new org.json.JSONObject();
        org.json.JSONObject features = json.getJSONObject("features");
        // Without expires_at the settings last cache_duration seconds from now.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                : currentTimeProvider.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new Settings(expiresAt, session.optInt("max_custom_exception_events", 8),
                session.optInt("max_complete_sessions_count", 4), features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false),
                settingsVersion, cacheDuration, uploadRate, backoffBase, backoffStep);
    }
}
