/*
 * Saved view state that captures a Material BottomSheetBehavior's peek height, state and three
 * flags so they survive being written to and read back from a Parcel. One constructor snapshots a
 * live behavior, writeToParcel appends the five values after the superclass state, and the Parcel
 * constructor reads them back, so both sides must keep the same field order.
 */
package com.elralor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new ParcelCreator(1);
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final int state;

    /**
     * Reads in exactly the order writeToParcel writes: peekHeight, state, then the three flags;
     * any stored flag int other than 1 comes back as false.
     */
    public BottomSheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    /**
     * Snapshots the behavior's values at this moment; later changes to the behavior are not
     * reflected here.
     */
    public BottomSheetSavedState(android.view.AbsSavedState superState, BottomSheetBehavior behavior) {
        super(superState);
        this.peekHeight = behavior.getPeekHeight();
        this.state = behavior.getState();
        this.fitToContents = behavior.isFitToContents();
        this.hideable = behavior.isHideable();
        this.skipCollapsed = behavior.getSkipCollapsed();
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        super.writeToParcel(destination, flags);
        destination.writeInt(this.peekHeight);
        destination.writeInt(this.state);
        // Each boolean is stored as the int 1 or 0.
        destination.writeInt(this.fitToContents ? 1 : 0);
        destination.writeInt(this.hideable ? 1 : 0);
        destination.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
