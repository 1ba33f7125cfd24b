/*
 * Wraps an Integer under the fixed type code 256, together with an optional confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

public class VitalSignMeanRRI extends VitalSignBase<Integer> {

   public final VitalSignConfidence confidence;

   /**
    * Delegates with a null confidence, so getConfidence then returns null.
    */
   public VitalSignMeanRRI(Integer integer) {
      this(integer, null);
   }

   /**
    * Both constructors end here, so the type code is always 256.
    */
   public VitalSignMeanRRI(Integer integer, VitalSignConfidence confidence) {
      super(integer, 256L);
      this.confidence = confidence;
   }

   public VitalSignConfidence getConfidence() {
      return confidence;
   }
}
