/*
 * Holds a kind code with left and top values of an item view. captureBounds copies them from a
 * ViewHolder's itemView, getStateMask maps top to a fixed code, and toString formats kind 0.
 */
package com.elralor.sdk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {

    public static final ViewBounds EMPTY = new ViewBounds(0, 0, 0);

    public final int kind;
    public int top;
    public int left;

    public ViewBounds(int kind) {
        this.kind = kind;
    }

    public ViewBounds(int left, int top, int kind) {
        this.kind = kind;
        this.left = left;
        this.top = top;
    }

    /**
     * Maps top by exact match: 2 gives 10, 5 gives 11, 29 gives 12, 42 gives 16, 22 gives
     * 1073741824 and 23 gives 15; any other top gives 0.
     */
    public int getStateMask() {
        int top = this.top;
        if (top == 2)
            return 10;
        if (top == 5)
            return 11;
        if (top == 29)
            return 12;
        if (top == 42)
            return 16;
        if (top == 22)
            return 1073741824;
        return top != 23 ? 0 : 15;
    }

    public void captureBounds(RecyclerView.ViewHolder holder) {

        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    @Override
    public String toString() {
        // Only kind 0 gets the custom text, with left labelled position and top labelled length;
        // other kinds use Object.toString.
        switch (this.kind) {
            case 0: {
                return RecordProtocolUtil.appendIntAndString(
                        new StringBuilder()
                                .append(ViewBounds.class.getSimpleName())
                                .append("[position = ")
                                .append(this.left)
                                .append(", length = "),
                        this.top,
                        "]");
            }
            default: {
                return super.toString();
            }
        }
    }
}
