/*
 * Wraps an Integer value, and getType reports the fixed code 512.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignRMSSD extends VitalSignBase<Integer> {

  public VitalSignRMSSD(Integer value) {
    super(value, 512L);
  }
}
