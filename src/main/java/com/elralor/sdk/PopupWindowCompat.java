/*
 * Static pass-throughs to PopupWindow for reading and setting whether the popup overlaps its
 * anchor and which window layout type it uses.
 */
package com.elralor.sdk;

import android.widget.PopupWindow;

public abstract class PopupWindowCompat {
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean z) {
        popupWindow.setOverlapAnchor(z);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int i) {
        popupWindow.setWindowLayoutType(i);
    }

    public static int getWindowLayoutType(PopupWindow popupWindow) {
        return popupWindow.getWindowLayoutType();
    }

    public static boolean getOverlapAnchor(PopupWindow popupWindow) {
        return popupWindow.getOverlapAnchor();
    }
}
