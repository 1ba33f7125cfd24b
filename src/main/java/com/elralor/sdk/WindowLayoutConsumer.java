/*
 * Wraps a WindowLayoutListener's accept method as a one-argument Kotlin function, so layout
 * updates can pass through a function type.
 */
package com.elralor.sdk;

import androidx.window.extensions.layout.WindowLayoutInfo;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WindowLayoutConsumer extends FunctionReferenceImpl implements Function1 {
    public WindowLayoutConsumer(WindowLayoutListener listener) {
        super(1, listener, WindowLayoutListener.class, "accept",
                "accept(Landroidx/window/extensions/layout/WindowLayoutInfo;)V", 0);
    }

    @Override
    public final Object invoke(Object object) {
        WindowLayoutInfo info = (WindowLayoutInfo) object;
        // A null argument throws here, and a value of another type fails the cast before this
        // check.
        Intrinsics.checkNotNullParameter(info, "p0");
        ((WindowLayoutListener) this.receiver).accept(info);
        return Unit.INSTANCE;
    }
}
