/*
 * Wraps an Integer under the fixed type code 8, together with a confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

public class VitalSignSDNN extends VitalSignBase<Integer> {

  public final VitalSignConfidence confidence;

  /**
   * This is the only constructor, so a confidence argument is required, though null is accepted.
   */
  public VitalSignSDNN(Integer integer, VitalSignConfidence confidence) {
    super(integer, 8L);
    this.confidence = confidence;
  }

  public VitalSignConfidence getConfidence() {
    return confidence;
  }
}
