/*
 * Four zone values, with UNKNOWN declared first so its ordinal is zero.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public enum SNSZone {
  UNKNOWN,
  LOW,
  NORMAL,
  HIGH
}
