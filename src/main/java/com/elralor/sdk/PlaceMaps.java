package com.elralor.sdk;

/**
 * Switch maps of the configuration parser's place values: a place value to its case label.
 * Terms places are 1 (termsOfUse) and 2 (termsOfUse_Cloud); input places are 1 (userInputDefault),
 * 2 (userInputRange) and 3 (appSetting). Place 0 (outside any section) maps to 0, the default case.
 */
public final class PlaceMaps {
    public static final int[] termsPlaceMap = {0, 1, 2};
    public static final int[] inputPlaceMap = {0, 1, 2, 3};

    private PlaceMaps() {
    }
}
