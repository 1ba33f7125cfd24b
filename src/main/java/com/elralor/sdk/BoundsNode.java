package com.elralor.sdk;

import android.graphics.Rect;

/** An item laid out on screen that can report its bounds, as RectPositionComparator orders them. */
public interface BoundsNode {
    void getBounds(Rect outBounds);
}
