/*
 * Sets the touch-modal flag on a given PopupWindow through a static call.
 */
package com.elralor.sdk;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static void setTouchModal(PopupWindow popupWindow, boolean z) {
        popupWindow.setTouchModal(z);
    }
}
