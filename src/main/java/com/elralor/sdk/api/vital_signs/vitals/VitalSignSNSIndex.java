/*
 * Wraps a Double value, and getType reports the fixed code 32768.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignSNSIndex extends VitalSignBase<Double> {

  public VitalSignSNSIndex(Double value) {
    super(value, 32768L);
  }
}
