/*
 * Wraps an SNSZone value, and getType reports the fixed code 65536.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignSNSZone extends VitalSignBase<SNSZone> {

  public VitalSignSNSZone(SNSZone value) {
    super(value, 65536L);
  }
}
