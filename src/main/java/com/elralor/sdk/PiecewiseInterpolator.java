/*
 * Interpolator that linearly blends between evenly spaced samples in values, returning 0 for
 * inputs at or below 0 and 1 for inputs at or above 1.
 */
package com.elralor.sdk;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator{

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        // For example, five values give step 0.25, so f 0.6 picks segment 2 and blends 40% of the
        // way toward values[3].
        int min = Math.min((int) (((float) (this.values.length - 1)) * f), this.values.length - 2);
        float f2 = this.step;
        float start = this.values[min];
        return (this.values[min + 1] - start) * ((f - ((float) min) * f2) / f2) + start;
    }
}
