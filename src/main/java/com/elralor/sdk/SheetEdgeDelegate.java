package com.elralor.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The edge-dependent geometry of a side sheet (left or right edge): its open and closed offsets,
 * bounds, slide offset, margins and what counts as a hiding or opening drag.
 */
public abstract class SheetEdgeDelegate {
	public abstract boolean isReleasedPastHalfway(View view);

	public abstract boolean isSignificantFling(float velocityX, float velocityY);

	public abstract boolean shouldHide(View view, float velocity);

	public abstract void updateMargin(ViewGroup.MarginLayoutParams params, int left, int margin);

	public abstract int getMargin(ViewGroup.MarginLayoutParams params);

	public abstract float calculateSlideOffset(int left);

	public abstract int getOpenOffset();

	public abstract int getClosedOffset();

	public abstract int getOuterBound();

	public abstract int getInnerBound();

	public abstract int getOuterEdge(View view);

	public abstract int getParentEdge(CoordinatorLayout parent);

	public abstract int getSheetEdge();

	public abstract boolean isOpeningVelocity(float velocity);
}
