package com.elralor.sdk;

/**
 * A protocol enum constant, written as its number.
 */
public abstract class EnumValue {
    public final int number;

    public EnumValue(int number) {
        this.number = number;
    }
}
