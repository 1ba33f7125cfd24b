package com.elralor.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import io.telemedhub.app.R;

/**
 * Restores full alpha after a fade and adds a hardware layer only for the length of the animation.
 */
public final class AlphaLayerListener extends AnimatorListenerAdapter implements Transition.TransitionListener {
    public boolean layerChanged = false;
    public final View view;

    public AlphaLayerListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.setTransitionAlpha(1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        View view = this.view;
        if (this.layerChanged) {
            view.setLayerType(0, null);
        }
        // A reverse end leaves the alpha as it is.
        if (!isReverse) {
            view.setTransitionAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // A layer of type 2 is added only to views with overlapping rendering and no layer yet;
        // layerChanged makes sure the end handler removes only a layer this listener added.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        View view = this.view;
        // Stores the alpha at pause, or 0 when the view is not VISIBLE (0).
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? view.getTransitionAlpha() : 0.0f));
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    public final void onTransitionStop(Transition transition) {
    }
}
