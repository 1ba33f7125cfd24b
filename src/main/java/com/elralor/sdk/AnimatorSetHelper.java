/*
 * Stateless singleton that forwards to AnimatorSet: reverse plays the set backwards and seekTo
 * sets its current play time in milliseconds; both reject a null set.
 */
package com.elralor.sdk;

import android.animation.AnimatorSet;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorSetHelper {
    public static final AnimatorSetHelper INSTANCE = new AnimatorSetHelper();

    public final void reverse(AnimatorSet animatorSet) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.reverse();
    }

    public final void seekTo(AnimatorSet animatorSet, long timeMs) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        animatorSet.setCurrentPlayTime(timeMs);
    }
}
