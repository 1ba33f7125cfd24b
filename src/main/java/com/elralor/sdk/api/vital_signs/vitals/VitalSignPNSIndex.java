/*
 * Wraps a Double value, and getType reports the fixed code 8192.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignPNSIndex extends VitalSignBase<Double> {

  public VitalSignPNSIndex(Double value) {
    super(value, 8192L);
  }
}
