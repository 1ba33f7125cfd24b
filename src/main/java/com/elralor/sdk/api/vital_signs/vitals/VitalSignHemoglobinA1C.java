/*
 * Wraps a Double value, and getType reports the fixed code 2097152.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHemoglobinA1C extends VitalSignBase<Double> {

  public VitalSignHemoglobinA1C(Double value) {
    super(value, 2097152L);
  }
}
