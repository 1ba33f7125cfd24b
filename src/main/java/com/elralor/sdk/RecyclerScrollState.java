/*
 * Mutable holder for a RecyclerView's visible position range, scroll offset and change flag.
 */
package com.elralor.sdk;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollState {
    public int firstVisiblePosition;
    public boolean hasChanged;
    public int lastVisiblePosition;
    public RecyclerView recyclerView;
    public int scrollOffset;
}
