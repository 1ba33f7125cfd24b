package com.elralor.sdk;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * Moves a side sheet to a state once it runs (ViewStateApplier posts it after a pending layout or
 * runs it at once). Kind 2, the one kind its caller makes, settles the sheet's current view towards
 * the state without skipping the animation.
 */
public final class SheetStateRunnable implements Runnable {
    public final SideSheetBehavior sheet;
    public final int state;
    public final int kind;

    public SheetStateRunnable(SideSheetBehavior sheet, int state, int kind) {
        this.sheet = sheet;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        // SideSheetBehavior keeps its view reference and startSettling private.
        View view = (View) ((Reference) LibraryMembers.field(sheet, "viewRef")).get();
        LibraryMembers.call(sheet, "startSettling", new Class<?>[] {View.class, int.class, boolean.class},
                view, state, false);
    }
}
