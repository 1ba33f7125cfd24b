/*
 * Holds a View plus int fields for its layout top and left, its current offsets and its minimum
 * offsets; this class only stores them.
 */
package com.elralor.sdk;

import android.view.View;

public final class ViewOffsetHelper {
    public final View view;
    public int topAndBottomOffset;
    public int leftAndRightOffset;

    public int layoutTop;
    public int layoutLeft;
    public int minTopAndBottomOffset;
    public int minLeftAndRightOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }
}
