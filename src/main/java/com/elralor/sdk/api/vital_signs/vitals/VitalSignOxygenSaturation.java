/*
 * Wraps an Integer value, and getType reports the fixed code 4.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignOxygenSaturation extends VitalSignBase<Integer> {

  public VitalSignOxygenSaturation(Integer value) {
    super(value, 4L);
  }
}
