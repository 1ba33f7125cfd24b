package com.elralor.sdk;

import android.view.View;

/** The parent's and a child's horizontal edges, as a bounds check reads them. */
public interface ChildBoundsCallback {
    View t(int i);

    int v();

    int i();

    int l(View view);

    int x(View view);
}
