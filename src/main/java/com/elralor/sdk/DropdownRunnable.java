/*
 * Runnable bound to a ListPopupWindow that does one of two actions chosen by kind. Kind 0 clears
 * the list selection. Any other kind shows the popup again when its list has more items than
 * visible rows.
 */
package com.elralor.sdk;

import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

public final class DropdownRunnable implements Runnable {
    public final int kind;
    public final ListPopupWindow popup;

    public DropdownRunnable(ListPopupWindow popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // Hides the list's selection and lays the list out again, when it has one.
                this.popup.clearListSelection();
                return;
            }
            default: {
                ListPopupWindow popup = this.popup;
                ListView list = popup.getListView();
                // The popup is shown again only when the list is attached and holds more items
                // than child views are laid out. Input method mode 2 (not needed) is set before
                // show.
                if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount()
                        && list.getChildCount() <= Integer.MAX_VALUE) {
                    popup.setInputMethodMode(2);
                    popup.show();
                }
                return;
            }
        }
    }
}
