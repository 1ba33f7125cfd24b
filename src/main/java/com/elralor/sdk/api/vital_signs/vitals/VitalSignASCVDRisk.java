/*
 * Wraps a Double value, and getType reports the fixed code 33554432.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignASCVDRisk extends VitalSignBase<Double> {

  public VitalSignASCVDRisk(Double value) {
    super(value, 33554432L);
  }
}
