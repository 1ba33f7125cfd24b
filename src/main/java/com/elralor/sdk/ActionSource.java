package com.elralor.sdk;

/**
 * What an EventHandler is told about and a FeatureGate is asked about; no member of it is read
 * there.
 */
public interface ActionSource {
}
