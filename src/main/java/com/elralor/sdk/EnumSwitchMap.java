package com.elralor.sdk;

/**
 * Unset slots stay 0, which neither case label (1, 2) uses.
 */
public abstract class EnumSwitchMap {
    // Maps enum ordinals to switch case labels
    public static final int[] mapping = new int[StringUtils.valuesOf(2).length];

    static {
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
