package com.elralor.sdk;

import android.graphics.Typeface;

/** Takes a loaded typeface. */
public interface TypefaceReceiver {
    void applyTypeface(Typeface typeface);
}
