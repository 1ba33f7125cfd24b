/*
 * An abstract provider of child views by index, plus a readiness flag.
 */
package com.elralor.sdk;

import android.view.View;

public abstract class ViewSource {
    public abstract View getChildView(int i);

    public abstract boolean isReady();
}
