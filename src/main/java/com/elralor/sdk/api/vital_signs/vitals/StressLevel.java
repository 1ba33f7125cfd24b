package com.elralor.sdk.api.vital_signs.vitals;

/**
 * The stress level.
 */
public enum StressLevel {
  /** Indicates that the stress level could not be calculated. */
  UNKNOWN,

  /** Low stress. */
  LOW,

  /** Normal stress. */
  NORMAL,

  /** Mild stress. */
  MILD,

  /** High stress. */
  HIGH,

  /** Extreme stress. */
  EXTREME
}
