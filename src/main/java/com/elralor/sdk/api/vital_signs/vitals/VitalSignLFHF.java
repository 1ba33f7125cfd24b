/*
 * Wraps a Double value, and getType reports the fixed code 524288.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignLFHF extends VitalSignBase<Double> {

  public VitalSignLFHF(Double value) {
    super(value, 524288L);
  }
}
