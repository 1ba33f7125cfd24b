package com.elralor.sdk;

/**
 * Whether a work item's constraints are met now; ConstraintNotMetReason says why they are not.
 */
public abstract class ConstraintStatus {
}
