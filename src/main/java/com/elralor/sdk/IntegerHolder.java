package com.elralor.sdk;

/** A holder for an integer value. */
public final class IntegerHolder {
    /**
     * Stays null until assigned.
     */
    public Integer value;

    static {
        // Runs once, when the class is first initialized.
        LogUtil.tagFor(IntegerHolder.class);
    }
}
