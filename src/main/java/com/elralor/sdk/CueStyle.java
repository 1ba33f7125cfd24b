package com.elralor.sdk;

import android.graphics.Color;

/**
 * The caption foreground colours of style indexes 0 to 6: white, green, blue, cyan, red, yellow,
 * magenta.
 */
public final class CueStyle {
    public static final int[] COLORS = {Color.WHITE, Color.GREEN, Color.BLUE, Color.CYAN, Color.RED, Color.YELLOW, Color.MAGENTA};

    private CueStyle() {
    }
}
