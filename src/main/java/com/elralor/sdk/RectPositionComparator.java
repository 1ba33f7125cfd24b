/*
 * Orders BoundsNode objects by their bounds: top edge first, then left, then bottom, then right,
 * each ascending. The reversed flag flips only the left and right comparisons, so vertical order
 * never changes.
 */
package com.elralor.sdk;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator {
    public final DateFactory dateFactory;
    public final boolean reversed;
    /**
     * Scratch rectangles filled by getBounds on each compare, so no Rect is allocated per
     * comparison; because they are shared, one comparator must not run two compares at the same
     * time.
     */
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public RectPositionComparator(boolean reversed, DateFactory dateFactory) {
        this.dateFactory = dateFactory;
        this.reversed = reversed;
    }

    @Override
    public final int compare(Object first, Object second) {
        BoundsNode firstNode = (BoundsNode) first;
        Rect rect = this.firstRect;
        firstNode.getBounds(rect);
        BoundsNode secondNode = (BoundsNode) second;
        Rect otherRect = this.secondRect;
        secondNode.getBounds(otherRect);
        int top = rect.top;
        int otherTop = otherRect.top;
        if (top < otherTop) {
            return -1;
        }
        if (top > otherTop) {
            return 1;
        }
        int left = rect.left;
        int otherLeft = otherRect.left;
        // With equal tops, a node at left 0 sorts before one at left 50 (-1), and reversed puts it
        // after (1).
        if (left < otherLeft) {
            return this.reversed ? 1 : -1;
        } else if (left > otherLeft) {
            return this.reversed ? -1 : 1;
        } else {
            // With equal top and left edges, bottom and then right break the tie, and only the
            // right comparison follows reversed.
            int bottom = rect.bottom;
            int otherBottom = otherRect.bottom;
            if (bottom < otherBottom) {
                return -1;
            }
            if (bottom > otherBottom) {
                return 1;
            }
            int right = rect.right;
            int otherRight = otherRect.right;
            if (right < otherRight) {
                return this.reversed ? 1 : -1;
            } else if (right > otherRight) {
                return this.reversed ? -1 : 1;
            } else {
                return 0;
            }
        }
    }
}
