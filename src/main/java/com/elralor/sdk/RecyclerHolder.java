package com.elralor.sdk;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the RecyclerView a posted smooth scroll (TypedTask kind 2) runs on.
 */
public final class RecyclerHolder {
    public final RecyclerView recyclerView;

    public RecyclerHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
