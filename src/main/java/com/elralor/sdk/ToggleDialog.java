package com.elralor.sdk;

/**
 * A dialog that shows and hides with an animation; animating is true while one runs.
 */
public class ToggleDialog {
    public boolean animating;

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }
}
