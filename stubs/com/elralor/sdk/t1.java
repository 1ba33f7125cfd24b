// Stand-in for appcompat's ActionMenuPresenter.OverflowPopup (package-private there) under its
// leftover short name: the overflow menu popup anchored at e, shown through its MenuPopupHelper;
// b tells whether it is showing, d shows it (at the offsets when asked to use them).
package com.elralor.sdk;

import android.view.View;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class t1 {
    public final MenuPopupHelper helper;
    public View e;

    public t1(MenuPopupHelper helper, View anchor) {
        this.helper = helper;
        this.e = anchor;
        helper.setAnchorView(anchor);
    }

    public boolean b() {
        return helper.isShowing();
    }

    public void d(int x, int y, boolean useOffsets, boolean showTitle) {
        if (useOffsets) {
            helper.show(x, y);
        } else {
            helper.show();
        }
    }
}
