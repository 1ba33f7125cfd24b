package com.elralor.sdk;

/**
 * The anchor types of the layout solver, as the numbers its anchors keep: each is its ordinal
 * plus one (0 standing for none).
 */
public final class AnchorType {
    private static final String[] NAMES = {"NONE", "LEFT", "TOP", "RIGHT", "BOTTOM", "BASELINE", "CENTER", "CENTER_X", "CENTER_Y"};

    public static final int NONE = 1;
    public static final int LEFT = 2;
    public static final int TOP = 3;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 5;
    public static final int BASELINE = 6;
    public static final int CENTER = 7;
    public static final int CENTER_X = 8;
    public static final int CENTER_Y = 9;

    private AnchorType() {
    }

    public static int ordinalOf(int type) {
        if (type == 0) {
            throw new NullPointerException();
        }
        return type - 1;
    }

    public static String nameOf(int type) {
        return NAMES[ordinalOf(type)];
    }
}
