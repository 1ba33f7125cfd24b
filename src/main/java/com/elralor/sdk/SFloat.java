package com.elralor.sdk;

/**
 * A medical SFLOAT value (IEEE 11073 16-bit): measurement times ten to the power exponent.
 */
public final class SFloat {
    public long measurement;
    public int exponent;
}
