/*
 * Keeps a tint list and a tint mode for a CompoundButton's button drawable, each paired with a
 * flag that says whether it was set. applyButtonTint pushes whichever ones are flagged onto the
 * drawable and puts the drawable back on the button.
 */
package com.elralor.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

public final class ButtonTintHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextApply;
    public final CompoundButton view;

    public ButtonTintHelper(CompoundButton compoundButton) {
        this.view = compoundButton;
    }

    public final void applyButtonTint() {
        CompoundButton compoundButton = this.view;
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(compoundButton);
        // Nothing happens when the button has no drawable or when neither flag is set. Because of
        // the flags, even a null tint list is applied on purpose rather than skipped.
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // Android's mutate() gives this view a drawable whose state is no longer shared, so
            // the tint does not spread to other views built from the same resource.
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasButtonTint) {
                DrawableCompat.setTintList(mutate, this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                DrawableCompat.setTintMode(mutate, this.buttonTintMode);
            }
            // A stateful drawable is given the button's current state again, so the new tint
            // resolves to the color for that state, such as checked or pressed.
            if (mutate.isStateful()) {
                mutate.setState(this.view.getDrawableState());
            }
            compoundButton.setButtonDrawable(mutate);
        }
    }
}
