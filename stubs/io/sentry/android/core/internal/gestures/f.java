// Stand-in for a class of Sentry's Android SDK under its minified short name
// (io.sentry.android.core.internal.gestures.f), which the real package lacks: the gesture tracker,
// whose options (c_2) DispatchAdapter logs through.
package io.sentry.android.core.internal.gestures;

import io.sentry.C1;

public class f {
    public C1 c_2;

    public f(C1 options) {
        this.c_2 = options;
    }
}
