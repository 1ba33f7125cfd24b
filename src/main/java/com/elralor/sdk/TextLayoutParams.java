/*
 * Captures the layout-relevant settings of a PrecomputedText.Params, namely paint, text direction,
 * break strategy and hyphenation frequency, as a value object. equals compares the paint attribute
 * by attribute rather than by Paint identity, and hashCode hashes a subset of those same
 * attributes, so two equal instances always produce the same hash.
 */
package com.elralor.sdk;

import android.graphics.Paint;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) o;
        // The two integer fields are checked first, so a mismatch there returns before any paint
        // getter is called.
        if (this.breakStrategy == other.breakStrategy && this.hyphenationFrequency == other.hyphenationFrequency) {
            Paint paint = this.paint;
            Paint otherPaint = other.paint;
            if (paint.getTextSize() == otherPaint.getTextSize() && paint.getTextScaleX() == otherPaint.getTextScaleX()
                    && paint.getTextSkewX() == otherPaint.getTextSkewX()
                    && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
                    && TextUtils.equals(paint.getFontFeatureSettings(), otherPaint.getFontFeatureSettings())
                    && paint.getFlags() == otherPaint.getFlags()
                    && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
                    && paint.getTextLocales().equals(otherPaint.getTextLocales())
                    && (paint.getTypeface() == null ? otherPaint.getTypeface() == null
                            : paint.getTypeface().equals(otherPaint.getTypeface()))) {
                // Text direction heuristics are compared by reference, not with equals.
                return this.textDirection == other.textDirection;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Font feature settings are compared in equals but left out of the hash; omitting a
        // compared field keeps equal objects hashing alike, at the cost of more collisions.
        Object[] values = new Object[11];
        Paint paint = this.paint;
        values[0] = paint.getTextSize();
        values[1] = paint.getTextScaleX();
        values[2] = paint.getTextSkewX();
        values[3] = paint.getLetterSpacing();
        values[4] = paint.getFlags();
        values[5] = paint.getTextLocales();
        values[6] = paint.getTypeface();
        values[7] = paint.isElegantTextHeight();
        values[8] = this.textDirection;
        values[9] = this.breakStrategy;
        values[10] = this.hyphenationFrequency;
        // Objects.hash combines the boxed entries in array order, so reordering the slots changes
        // the hash values.
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        Paint paint = this.paint;
        // Font variation settings are printed here even though equals ignores them, so two equal
        // instances can print differently.
        return "{" + "textSize=" + paint.getTextSize()
                + ", textScaleX=" + paint.getTextScaleX()
                + ", textSkewX=" + paint.getTextSkewX()
                + ", letterSpacing=" + paint.getLetterSpacing()
                + ", elegantTextHeight=" + paint.isElegantTextHeight()
                + ", textLocale=" + paint.getTextLocales()
                + ", typeface=" + paint.getTypeface()
                + ", variationSettings=" + paint.getFontVariationSettings()
                + ", textDir=" + this.textDirection
                + ", breakStrategy=" + this.breakStrategy
                + ", hyphenationFrequency=" + this.hyphenationFrequency + "}";
    }
}
