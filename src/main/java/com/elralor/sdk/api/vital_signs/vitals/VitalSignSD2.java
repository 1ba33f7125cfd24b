/*
 * Wraps an Integer value, and getType reports the fixed code 2048.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignSD2 extends VitalSignBase<Integer> {

  public VitalSignSD2(Integer value) {
    super(value, 2048L);
  }
}
