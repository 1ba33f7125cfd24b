package com.elralor.sdk;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.TextView;

/**
 * Static helpers that each pass straight to the TextView method of the same name, covering break
 * strategy, hyphenation frequency and compound drawable tint list and mode. There is no fallback
 * path, so any check that these TextView methods exist must be done by callers.
 */
public abstract class TextViewCompatHelper {
    public static int getBreakStrategy(TextView textView) {
        return textView.getBreakStrategy();
    }

    public static ColorStateList getCompoundDrawableTintList(TextView textView) {
        return textView.getCompoundDrawableTintList();
    }

    public static PorterDuff.Mode getCompoundDrawableTintMode(TextView textView) {
        return textView.getCompoundDrawableTintMode();
    }

    public static int getHyphenationFrequency(TextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static void setBreakStrategy(TextView textView, int i) {
        // The int is passed through unchecked, so it must be a break strategy value that TextView
        // accepts.
        textView.setBreakStrategy(i);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(TextView textView, int i) {
        // Also unchecked, so the value must be a hyphenation frequency that TextView accepts.
        textView.setHyphenationFrequency(i);
    }
}
