package com.elralor.sdk;

import android.view.View;

/**
 * Keeps a side sheet settling toward targetState: settle posts one settling step (a kind 27
 * TaskRunnable2) on the sheet's next animation frame, unless one is posted already.
 */
public final class SheetSettler {
    public final View view;
    public final Object behavior;
    public int targetState;
    public boolean posted;

    public SheetSettler(View view, Object behavior) {
        this.view = view;
        this.behavior = behavior;
    }

    public void settle(int state) {
        targetState = state;
        if (!posted) {
            posted = true;
            view.postOnAnimation(new TaskRunnable2(27, this));
        }
    }
}
