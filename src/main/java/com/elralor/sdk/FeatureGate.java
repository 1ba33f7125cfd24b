package com.elralor.sdk;

/**
 * Answers whether a feature is on for the given source.
 */
public interface FeatureGate {
    boolean isEnabled(ActionSource source);
}
