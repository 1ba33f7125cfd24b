package com.elralor.sdk;

/**
 * Scaling modes.
 */
public enum ScaleMode {
    /**
     * With one constant, values() has length 1 and SCALE has ordinal 0.
     */
    SCALE
}
