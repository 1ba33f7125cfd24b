/*
 * Wraps an Integer value, and getType reports the fixed code 1024.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignSD1 extends VitalSignBase<Integer> {

  public VitalSignSD1(Integer value) {
    super(value, 1024L);
  }
}
