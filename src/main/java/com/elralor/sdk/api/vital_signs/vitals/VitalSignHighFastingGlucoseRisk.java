/*
 * Wraps a HighFastingGlucoseRisk grade, and getType reports the fixed code 8589934592.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHighFastingGlucoseRisk extends VitalSignBase<HighFastingGlucoseRisk> {

  public VitalSignHighFastingGlucoseRisk(HighFastingGlucoseRisk value) {
    super(value, 8589934592L);
  }
}
