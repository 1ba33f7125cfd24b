package com.elralor.sdk;

/**
 * Privacy context carried by ComplianceData.
 */
public abstract class PrivacyContext {
}
