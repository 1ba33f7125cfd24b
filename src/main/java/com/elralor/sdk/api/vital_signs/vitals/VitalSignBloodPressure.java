/*
 * Wraps a BloodPressure pair, and getType reports the fixed code 64.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignBloodPressure extends VitalSignBase<BloodPressure> {
  public VitalSignBloodPressure(BloodPressure value) {
    super(value, 64L);
  }
}
