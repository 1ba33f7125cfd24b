/*
 * Provides shared decimal formats built with root-locale symbols, so their output does not follow
 * the device locale.
 */
package com.elralor.sdk;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class NumberFormats {
    public static final DecimalFormat sixDecimalFormat;
    public static final DecimalFormat twoDigitFormat;

    static {
        // The pattern prints exactly six fraction digits and no leading zero, so 0.5 becomes
        // ".500000". The second format truncates toward zero to at most two digits, so 1.239
        // becomes "1.23".
        sixDecimalFormat = new DecimalFormat(".000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        (twoDigitFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT))).setRoundingMode(RoundingMode.DOWN);
    }


}
