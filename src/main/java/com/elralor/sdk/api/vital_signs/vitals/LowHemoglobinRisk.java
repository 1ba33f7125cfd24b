/*
 * Four risk grades, with UNKNOWN declared first so its ordinal is zero.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public enum LowHemoglobinRisk {
  UNKNOWN,
  LOW,
  MEDIUM,
  HIGH
}
