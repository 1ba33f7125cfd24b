/*
 * Wraps a HighHemoglobinA1CRisk grade, and getType reports the fixed code 8388608.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHighHemoglobinA1CRisk extends VitalSignBase<HighHemoglobinA1CRisk> {

  public VitalSignHighHemoglobinA1CRisk(HighHemoglobinA1CRisk value) {
    super(value, 8388608L);
  }
}
