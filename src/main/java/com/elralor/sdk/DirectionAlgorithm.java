package com.elralor.sdk;

/**
 * The text-direction algorithm a JsonWriter in its direction role holds; without one, isRtlText
 * answers its default. No member is called.
 */
public interface DirectionAlgorithm {
}
