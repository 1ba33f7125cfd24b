package com.elralor.sdk;

/**
 * An SFLOAT value as the SDK keeps it: an integer mantissa and a base-10 exponent, so 1234 and -2
 * stand for 12.34 (SqlStatement.parseSfloat builds one from decimal text).
 */
public final class ConfigLink {
    public long mantissa;
    public int exponent;
}
