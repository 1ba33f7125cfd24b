/*
 * Wraps a LowHemoglobinRisk grade, and getType reports the fixed code 17179869184.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignLowHemoglobinRisk extends VitalSignBase<LowHemoglobinRisk> {

  public VitalSignLowHemoglobinRisk(LowHemoglobinRisk value) {
    super(value, 17179869184L);
  }
}
