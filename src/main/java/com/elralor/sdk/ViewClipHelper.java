package com.elralor.sdk;

import android.graphics.Rect;
import android.view.View;

/**
 * Clips views to a rectangle.
 */
public final class ViewClipHelper {
    /** Clips view to rect, in the view's own coordinates; a null rect removes the clip. */
    public static void applyRect(View view, Rect rect) {
        view.setClipBounds(rect);
    }
}
