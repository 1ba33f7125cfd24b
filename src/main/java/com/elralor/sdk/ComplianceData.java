/*
 * Value object that wraps a PrivacyContext. Its equality, hash and string form combine that
 * context with the fixed origin ProductOrigin.EVENT_OVERRIDE.
 */
package com.elralor.sdk;

public final class ComplianceData extends AbstractComplianceData {

  public final PrivacyContext privacyContext;

  public ComplianceData(PrivacyContext privacyContext) {
    this.privacyContext = privacyContext;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AbstractComplianceData) {
      AbstractComplianceData other = (AbstractComplianceData) o;
      // the product id origin is always EVENT_OVERRIDE
      return privacyContext.equals(((ComplianceData) other).privacyContext)
              && ProductOrigin.EVENT_OVERRIDE.equals(ProductOrigin.EVENT_OVERRIDE);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The context hash is XORed with 0xf4243, multiplied by 1000003, then XORed with the constant
    // origin's hash; a null privacyContext makes this throw.
    return (privacyContext.hashCode() ^ 0xf4243) * 1000003 ^ ProductOrigin.EVENT_OVERRIDE.hashCode();
  }

  @Override
  public final String toString() {
    return "ComplianceData{privacyContext=" + privacyContext + ", productIdOrigin=" + ProductOrigin.EVENT_OVERRIDE + "}";
  }
}
