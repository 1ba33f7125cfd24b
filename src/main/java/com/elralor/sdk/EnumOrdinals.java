package com.elralor.sdk;

/**
 * The ordinal of a preferences value case given by its field number: the cases are declared
 * boolean (1) to bytes (8), then "not set" (0), so 1 gives 0, 8 gives 7 and 0 gives 8.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int valueCase) {
        return valueCase == 0 ? 8 : valueCase - 1;
    }
}
