/*
 * Wraps an Integer value, and getType reports the fixed code 67108864.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignNormalizedStressIndex extends VitalSignBase<Integer> {

  public VitalSignNormalizedStressIndex(Integer value) {
    super(value, 67108864L);
  }
}
