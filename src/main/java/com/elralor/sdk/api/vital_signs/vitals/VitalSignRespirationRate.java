/*
 * Wraps an Integer under the fixed type code 2, together with an optional confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

public class VitalSignRespirationRate extends VitalSignBase<Integer> {

   public final VitalSignConfidence confidence;

   /**
    * Delegates with a null confidence, so getConfidence then returns null.
    */
   public VitalSignRespirationRate(Integer value) {
      this(value, null);
   }

   /**
    * Both constructors end here, so the type code is always 2 whichever one is used.
    */
   public VitalSignRespirationRate(Integer value, VitalSignConfidence confidence) {
      super(value, 2L);
      this.confidence = confidence;
   }

   public VitalSignConfidence getConfidence() {
      return confidence;
   }
}
