/*
 * Predicate over sidecar display features that rejects only features whose bounds are empty in
 * both directions.
 */
package com.elralor.sdk;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyRectFilter extends Lambda implements Function1 {
    public static final NonEmptyRectFilter INSTANCE = new NonEmptyRectFilter(1);

    public NonEmptyRectFilter(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj) {
        return isNonEmptyRect((SidecarDisplayFeature) obj);
    }

    public final Boolean isNonEmptyRect(SidecarDisplayFeature feature) {
        Intrinsics.checkNotNullParameter(feature, "$this$require");
        // A 0×5 rectangle passes because its height is nonzero; only a 0×0 rectangle fails.
        return feature.getRect().width() != 0 || feature.getRect().height() != 0;
    }
}
