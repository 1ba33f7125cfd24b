package com.elralor.sdk;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewHelper extends BaseItemList {
    public final PasswordVisibilityHelper helper;

    public EmojiTextViewHelper(TextView textView) {
        super(7);
        this.helper = new PasswordVisibilityHelper(textView);
    }

    @Override
    public final boolean isEnabled() {
        return this.helper.enabled;
    }

    @Override
    public final void setEnabledInternal(boolean z) {
        // Without GlobalRegistry.instance only the flag is stored; with it, the call goes to
        // setTransformationEnabled.
        if (!(GlobalRegistry.instance != null)) {
            this.helper.enabled = z;
        } else {
            this.helper.setTransformationEnabled(z);
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        // Until GlobalRegistry.instance is set, these methods do nothing and return their input
        // unchanged.
        if (!(GlobalRegistry.instance != null)) {
            return;
        }
        this.helper.refreshTransformation(z);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!(GlobalRegistry.instance != null)) {
            return inputFilterArr;
        }
        return this.helper.updateFilters(inputFilterArr);
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!(GlobalRegistry.instance != null)) {
            return transformationMethod;
        }
        return this.helper.wrapTransformation(transformationMethod);
    }
}
