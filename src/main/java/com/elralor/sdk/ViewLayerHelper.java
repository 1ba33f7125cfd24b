/*
 * Passes the int and the view, in swapped order, to ViewLayers.apply.
 */
package com.elralor.sdk;

import android.view.View;

public abstract class ViewLayerHelper {
    public static void setViewLayer(View view, int i) {
        ViewLayers.apply(i, view);
    }
}
