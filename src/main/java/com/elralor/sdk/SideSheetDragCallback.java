/*
 * Gives a side sheet's drag and settle geometry for one edge, with every method mirrored on side.
 * Offsets, bounds and slide fraction are derived from the parent width, child width, parent inner
 * edge and inner margin, which are fetched from the SideSheetBehavior by name through
 * LibraryMembers.call and unboxed from Integer.
 */
package com.elralor.sdk;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** @exclude */
public final class SideSheetDragCallback extends SheetEdgeDelegate {

	/** 0 lays the sheet out against the left edge, any other value against the right edge */
	public final int side;
	public final SideSheetBehavior sheet;

	public SideSheetDragCallback(SideSheetBehavior sheet, final int whichKey) {
		this.side = whichKey;
		this.sheet = sheet;
	}

	@Override
	public final boolean isReleasedPastHalfway(View b) {
		if (side == 0) {
			// The threshold is half the span from closed to open; with open 0 and closed -300 the
			// right edge must be left of 150.
			return b.getRight() < (getOpenOffset() - getClosedOffset()) / 2;
		}
		return b.getLeft() > (getOpenOffset() + parentWidth()) / 2;
	}

	@Override
	public final boolean isSignificantFling(float f, float v2) {
		// A fling counts only when it is mostly horizontal and faster than 500; f 600 with v2 100
		// qualifies, f 400 does not.
		return Math.abs(f) > Math.abs(v2) && Math.abs(f) > (float) 500;
	}

	@Override
	public final boolean shouldHide(View b, float f) {
		float edge = side == 0 ? b.getLeft() : b.getRight();
		// The leading edge is projected by velocity scaled by the sheet's hide friction, and
		// hiding is chosen past 0.5.
		float fAbs = Math.abs(f * sheet.getHideFriction() + edge);
		return fAbs > (float) 0.5;
	}

	@Override
	public final void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int v1, int margin) {
		SideSheetBehavior layout = sheet;
		// Nothing changes when v1 is beyond the parent width; on the right, the margin is parent
		// width minus v1, so 1080 and 900 give 180.
		if (v1 <= parentWidth()) {
			if (side == 0) {
				marginLayoutParams.leftMargin = margin;
			} else {
				marginLayoutParams.rightMargin = parentWidth() - v1;
			}
		}
	}

	@Override
	public final int getMargin(ViewGroup.MarginLayoutParams c) {
		return side == 0 ? c.leftMargin : c.rightMargin;
	}

	@Override
	public final float calculateSlideOffset(int v1) {
		if (side == 0) {
			float f = getClosedOffset();
			// Left example: closed -300, open 0, v1 -150 gives 0.5.
			return (v1 - f) / (getOpenOffset() - f);
		}
		float f = parentWidth();
		// Right example: parent 1080, open 780, v1 930 gives 150 / 300 = 0.5.
		return (f - v1) / (f - getOpenOffset());
	}

	@Override
	public final int getOpenOffset() {
		SideSheetBehavior sheet = this.sheet;
		if (side == 0) {
			return Math.max(0, parentInnerEdge() + innerMargin());
		}
		// Clamped so an open offset is never negative.
		return Math.max(0, (parentWidth() - childWidth()) - innerMargin());
	}

	@Override
	public final int getClosedOffset() {
		if (side == 0) {
			// Child 300 and margin 16 give -316, fully past the left edge.
			return -childWidth() - innerMargin();
		}
		return parentWidth();
	}

	@Override
	public final int getOuterBound() {
		return side == 0 ? innerMargin() : parentWidth();
	}

	@Override
	public final int getInnerBound() {
		return side == 0 ? -childWidth() : getOpenOffset();
	}

	@Override
	public final int getOuterEdge(View b) {
		return side == 0 ? b.getRight() + innerMargin() : b.getLeft() - innerMargin();
	}

	@Override
	public final int getParentEdge(CoordinatorLayout that) {
		return side == 0 ? that.getLeft() : that.getRight();
	}

	@Override
	public final int getSheetEdge() {
		return side == 0 ? 1 : 0;
	}

	@Override
	public final boolean isOpeningVelocity(float f) {
		return side == 0 ? f > (float) 0 : f < (float) 0;
	}

	// The sheet's sizes, which SideSheetBehavior keeps package-private (its sheet delegates read them).
	private int parentWidth() {
		return (Integer) LibraryMembers.call(sheet, "getParentWidth");
	}

	private int childWidth() {
		return (Integer) LibraryMembers.call(sheet, "getChildWidth");
	}

	private int parentInnerEdge() {
		return (Integer) LibraryMembers.call(sheet, "getParentInnerEdge");
	}

	private int innerMargin() {
		return (Integer) LibraryMembers.call(sheet, "getInnerMargin");
	}
}
