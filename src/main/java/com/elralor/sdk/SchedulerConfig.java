/*
 * Value object pairing a Clock with a map of per-key ConfigValue entries. computeDelay derives a
 * retry delay from them, and equality and hashing cover both fields.
 */
package com.elralor.sdk;

import java.util.HashMap;

public final class SchedulerConfig {
  public final Clock clock;
  public final HashMap values;

  public SchedulerConfig(Clock clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  /**
   * The delay is 3^(executionAttempts-1) times the key's delta, multiplied by a log factor of at
   * least 1, then floored at attemptNumber minus clock time and capped at maxAllowedDelay. For
   * example, delta 1 with 3 attempts gives exponent 2, logBase 2 and factor ln(10000)/ln(4) ≈
   * 6.64, so 59 before the floor and cap. A key missing from values gives a null config, and
   * reading delta throws NullPointerException.
   */
  public final long computeDelay(ScheduleKey transportContext, long attemptNumber, int executionAttempts) {
    long minRetryBackoff = attemptNumber - clock.getTime();
    ConfigValue config = (ConfigValue) values.get(transportContext);
    long baseDelay = config.delta;
    int exponent = executionAttempts - 1;
    long logBase = baseDelay > 1L ? baseDelay : 2L;
    double factor = Math.max(1.0, Math.log(1.0E4d) / Math.log(logBase * exponent));
    return Math.min(Math.max((long) (Math.pow(3.0d, exponent) * baseDelay * factor), minRetryBackoff), config.maxAllowedDelay);
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) object;
      if (clock.equals(that.clock) && values.equals(that.values)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return ((clock.hashCode() ^ 1000003) * 1000003) ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
  }
}
