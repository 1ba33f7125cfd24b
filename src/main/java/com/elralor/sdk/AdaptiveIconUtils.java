/*
 * Static helpers that build adaptive icons: one layers a background and foreground drawable, the
 * other wraps a bitmap as an adaptive Icon; both platform types require API 26.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

public abstract class AdaptiveIconUtils {

    public static Drawable makeAdaptiveDrawable(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }

    public static Icon createAdaptiveIcon(Bitmap iconBitmap) {
        return Icon.createWithAdaptiveBitmap(iconBitmap);
    }
}
