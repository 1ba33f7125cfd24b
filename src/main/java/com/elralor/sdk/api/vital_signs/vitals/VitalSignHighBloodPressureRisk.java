/*
 * Wraps a HighBloodPressureRisk grade, and getType reports the fixed code 16777216.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHighBloodPressureRisk extends VitalSignBase<HighBloodPressureRisk> {

  public VitalSignHighBloodPressureRisk(HighBloodPressureRisk value) {
    super(value, 16777216L);
  }
}
