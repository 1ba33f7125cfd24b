// Stand-in for appcompat's ActionMenuPresenter.OverflowPopup (package-private there), formerly under
// its leftover short name (t1): the overflow menu popup anchored at mAnchorView, shown through its
// MenuPopupHelper; isShowing tells whether it is showing, showPopup shows it (at the offsets when
// asked to use them).
package com.elralor.sdk;

import android.view.View;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class OverflowPopup {
    public final MenuPopupHelper helper;
    public View mAnchorView;

    public OverflowPopup(MenuPopupHelper helper, View anchor) {
        this.helper = helper;
        this.mAnchorView = anchor;
        helper.setAnchorView(anchor);
    }

    public boolean isShowing() {
        return helper.isShowing();
    }

    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        if (useOffsets) {
            helper.show(x, y);
        } else {
            helper.show();
        }
    }
}
