package com.elralor.sdk;

/**
 * Base of the compliance data attached to a log event (ComplianceData holds the privacy context).
 */
public abstract class AbstractComplianceData {
}
