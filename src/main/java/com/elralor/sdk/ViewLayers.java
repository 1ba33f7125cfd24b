package com.elralor.sdk;

import android.view.View;

/**
 * Sets a view's layer type (View.LAYER_TYPE_NONE, _SOFTWARE or _HARDWARE), with no paint.
 */
public abstract class ViewLayers {
    public static void apply(int layerType, View view) {
        view.setLayerType(layerType, null);
    }
}
