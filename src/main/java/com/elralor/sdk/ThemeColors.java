package com.elralor.sdk;

/**
 * The view state sets a tint's ColorStateList is built from: disabled, checked, pressed, focused,
 * and the empty set that matches every state (it goes last).
 */
public final class ThemeColors {
    public static final int[] DISABLED_STATE = {-android.R.attr.state_enabled};
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] EMPTY_STATE = new int[0];

    private ThemeColors() {
    }
}
