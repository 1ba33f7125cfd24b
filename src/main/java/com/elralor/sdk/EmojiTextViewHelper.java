/*
 * Emoji support for a TextView, built on a PasswordVisibilityHelper for that view. Each operation
 * except isEnabled first checks EmojiCompat.isConfigured and delegates to the helper only once
 * configuration is done.
 */
package com.elralor.sdk;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper extends BaseItemList {
    public final PasswordVisibilityHelper helper;

    public EmojiTextViewHelper(TextView textView) {
        // The value 7 is passed to BaseItemList unchanged.
        super(7);
        this.helper = new PasswordVisibilityHelper(textView);
    }

    @Override
    public final boolean isEnabled() {
        // Reads the helper's stored flag with no configuration check, so it reflects values kept
        // by setEnabledInternal before configuration.
        return this.helper.enabled;
    }

    @Override
    public final void setEnabledInternal(boolean z) {
        // Until EmojiCompat is configured only the flag is stored; then the call goes to
        // the helper's setEnabledInternal.
        if (!EmojiCompat.isConfigured()) {
            this.helper.enabled = z;
        } else {
            this.helper.setEnabledInternal(z);
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        // Until EmojiCompat is configured, these methods do nothing and return their input
        // unchanged.
        if (!EmojiCompat.isConfigured()) {
            // Unlike setEnabledInternal, the requested value is dropped here, so isEnabled keeps
            // reporting the old flag.
            return;
        }
        this.helper.setEnabled(z);
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        if (!EmojiCompat.isConfigured()) {
            return inputFilterArr;
        }
        return this.helper.getFilters(inputFilterArr);
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (!EmojiCompat.isConfigured()) {
            return transformationMethod;
        }
        return this.helper.wrapTransformationMethod(transformationMethod);
    }
}
