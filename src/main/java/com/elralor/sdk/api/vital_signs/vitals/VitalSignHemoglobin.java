/*
 * Wraps a Double value, and getType reports the fixed code 1048576.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHemoglobin extends VitalSignBase<Double> {

  public VitalSignHemoglobin(Double value) {
    super(value, 1048576L);
  }
}
