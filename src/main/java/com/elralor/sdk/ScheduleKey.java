package com.elralor.sdk;

/** The key that a scheduler's ConfigValue is kept under. */
public interface ScheduleKey {
}
