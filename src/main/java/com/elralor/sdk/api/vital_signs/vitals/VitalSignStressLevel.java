/*
 * Wraps a StressLevel value, and getType reports the fixed code 16.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignStressLevel extends VitalSignBase<StressLevel> {

  public VitalSignStressLevel(StressLevel value) {
    super(value, 16L);
  }
}
