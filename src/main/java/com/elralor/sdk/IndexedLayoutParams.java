/*
 * Margin layout params extended with an int index and an int flags field.
 */
package com.elralor.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class IndexedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int index;
    public int flags;

    public IndexedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only this constructor sets index to -1 and flags to 0. The other constructors leave index at
     * Java's default 0, so code cannot assume -1 means unset.
     */
    public IndexedLayoutParams(int i, int i1) {
        super(i, i1);
        this.index = -1;
        this.flags = 0;
    }

    public IndexedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public IndexedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
