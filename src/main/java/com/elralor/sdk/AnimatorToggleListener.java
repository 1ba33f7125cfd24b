/*
 * Tells the ToggleDialog of a ToggleController when an animation starts or ends, so the dialog
 * knows whether it is animating. The mode picks the role: mode 0 sets the flag when an animation
 * starts, and mode 1 clears it when one ends. Any other callback goes to the adapter's empty
 * default.
 */
package com.elralor.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorToggleListener extends AnimatorListenerAdapter {
    public final ToggleController owner;
    /**
     * Mode 0 reacts only to start and mode 1 only to end, so a dialog needs one listener of each
     * mode to set and then clear its animating flag.
     */
    public final int mode;

    public AnimatorToggleListener(ToggleController toggleController, int mode) {
        this.mode = mode;
        this.owner = toggleController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                ToggleDialog toggleDialog = owner.target;
                toggleDialog.setAnimating(false);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                ToggleDialog toggleDialog = owner.target;
                toggleDialog.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
