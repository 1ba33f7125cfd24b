/*
 * Wraps an Integer value, and getType reports the fixed code 128.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignStressIndex extends VitalSignBase<Integer> {

  public VitalSignStressIndex(Integer value) {
    super(value, 128L);
  }
}
