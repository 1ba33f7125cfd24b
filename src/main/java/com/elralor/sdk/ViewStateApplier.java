package com.elralor.sdk;

import android.view.View;
import android.view.ViewParent;

import androidx.media3.common.MediaItem;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.reflect.Field;

/**
 * Serves two roles picked by the caller: a side sheet state setter through applyState, and a
 * player listener event through invoke, where kind chooses the event.
 */
public final class ViewStateApplier implements StateSetter, EventCallback {
    public final int kind;
    public final Object target;
    public final int state;

    public ViewStateApplier(Object obj, int info, int i) {
        this.kind = i;
        this.target = obj;
        this.state = info;
    }

    @Override
    public boolean applyState(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        sideSheetBehavior.getClass();
        int i = this.state;
        // States 1 and 2 are rejected with an exception, because the message says they must not be
        // set from outside.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(RecordProtocolUtil.appendStrings(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference weakReference = (Reference) LibraryMembers.field(sideSheetBehavior, "viewRef");
        if (weakReference != null && weakReference.get() != null) {
            View view2 = (View) weakReference.get();
            SheetStateRunnable sheetStateRunnable = new SheetStateRunnable(sideSheetBehavior, i, 2);
            ViewParent parent = view2.getParent();
            // While the parent has a layout pending and the view is attached, the change is posted
            // so it runs after that layout; otherwise it runs at once.
            if (parent != null && parent.isLayoutRequested()) {
                Field field = ViewHelper.cachedField;
                if (view2.isAttachedToWindow()) {
                    view2.post(sheetStateRunnable);
                    return true;
                }
            }
            sheetStateRunnable.run();
            return true;
        }
        // With no live view, the state goes to setStateInternal directly.
        LibraryMembers.call(sideSheetBehavior, "setStateInternal", int.class, i);
        return true;
    }

    @Override
    public void invoke(Object p) {
        int i = this.kind;
        PlayerListener2 playerListener = (PlayerListener2) p;
        Object obj = this.target;
        int i2 = this.state;
        // Kind 0 reports a timeline change and any other kind a media item transition; both pass
        // state as the int.
        switch (i) {
            case 0:
                playerListener.onTimelineChanged(((PlaybackState) obj).timeline, i2);
                return;
            default:
                playerListener.onMediaItemTransition((MediaItem) obj, i2);
                return;
        }
    }
}
