package com.elralor.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class ButtonTintHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean skipNextApply;
    public final TintableCompoundButton view;

    public ButtonTintHelper(TintableCompoundButton compoundButton) {
        this.view = compoundButton;
    }

    public final void applyButtonTint() {
        TintableCompoundButton compoundButton = this.view;
        Drawable buttonDrawable = ButtonDrawableCompat.getButtonDrawable(compoundButton);
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            Drawable mutate = buttonDrawable.mutate();
            if (this.hasButtonTint) {
                DrawableTintCompat.setTintList(mutate, this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                DrawableTintCompat.setTintMode(mutate, this.buttonTintMode);
            }
            if (mutate.isStateful()) {
                mutate.setState(this.view.getDrawableState());
            }
            compoundButton.setButtonDrawable(mutate);
        }
    }
}
