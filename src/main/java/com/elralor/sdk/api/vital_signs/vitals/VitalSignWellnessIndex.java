/*
 * Wraps an Integer value, and getType reports the fixed code 131072.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignWellnessIndex extends VitalSignBase<Integer>{
   public VitalSignWellnessIndex(Integer value) {
      super(value, 131072L);
   }
}
