/*
 * Wraps one animation so that the parent ViewGroup keeps the child in a view transition until the
 * animation is over; run then calls endViewTransition. run is posted to the parent and reposts
 * itself while frames keep being drawn. It ends the transition once the animation has finished, or
 * when a posted run finds no draw since the previous one.
 */
package com.elralor.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
    public final ViewGroup parent;
    public final View child;
    public boolean redrawNeeded = true;
    public boolean transitionEnded;
    public boolean ended;

    public ViewTransitionAnimation(Animation other, ViewGroup parent, View child) {
        super(false);
        this.parent = parent;
        this.child = child;
        addAnimation(other);
        parent.post(this);
    }

    @Override
    public final boolean getTransformation(long n, Transformation transformation) {
        // Each frame records that drawing happened, which stops the reposted run from ending the
        // transition early.
        this.redrawNeeded = true;
        if (this.ended) {
            // Once the animation has finished, it still reports itself as running until run has
            // ended the transition, so the view keeps being redrawn.
            return !this.transitionEnded;
        }
        if (!super.getTransformation(n, transformation)) {
            this.ended = true;
            // The finish is handled at the parent's next pre-draw pass, where run sees ended and
            // ends the transition.
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override
    public final boolean getTransformation(final long n, final Transformation transformation, final float n2) {
        this.redrawNeeded = true;
        if (this.ended) {
            return !this.transitionEnded;
        }
        if (!super.getTransformation(n, transformation, n2)) {
            this.ended = true;
            OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override
    public final void run() {
        // Reposts only while the animation runs and a frame has been drawn since the last check;
        // otherwise the transition ends here.
        if (!this.ended && this.redrawNeeded) {
            this.redrawNeeded = false;
            this.parent.post(this);
        } else {
            this.parent.endViewTransition(this.child);
            this.transitionEnded = true;
        }
    }
}
