/*
 * Sets all four edges of a View in one call through View.setLeftTopRightBottom.
 */
package com.elralor.sdk;

import android.view.View;

public abstract class ViewLayoutHelper {
    public static void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
