/*
 * Transition listener that, when a transition ends, detaches itself, hides one view and shows a
 * list of other views.
 */
package com.elralor.sdk;

import android.view.View;

import java.util.ArrayList;

public final class ViewSwapListener implements ViewTransitionListener {
    public final ArrayList shownViews;
    public final View hiddenView;

    public ViewSwapListener(View view, ArrayList arrayList) {
        this.hiddenView = view;
        this.shownViews = arrayList;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onEnd(ViewTransition transition) {
        transition.removeListener(this);
        // 8 is View.GONE, so the hidden view also gives up its layout space. The 0 set below is
        // View.VISIBLE.
        this.hiddenView.setVisibility(8);
        ArrayList arrayList = this.shownViews;
        int size = arrayList.size();
        // Every entry in shownViews must be a View, since each one is cast before it is shown.
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart(ViewTransition transition) {
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onCancel(ViewTransition transition) {
    }
}
