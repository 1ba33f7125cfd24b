package com.elralor.sdk;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

/**
 * The input filter a text view's emoji helper adds: once EmojiCompat has loaded, text typed or set
 * into the view comes back with its emoji processed; until then it is kept as given.
 */
public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null || this.textView.isInEditMode() || !EmojiCompat.isConfigured()
                || EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED) {
            return null;
        }
        CharSequence text = start == 0 && end == source.length() ? source : source.subSequence(start, end);
        return EmojiCompat.get().process(text, 0, text.length());
    }
}
