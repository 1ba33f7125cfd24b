package com.elralor.sdk;

public final class DropdownRunnable implements Runnable {
    public final int kind;
    public final DropdownPopup popup;

    public DropdownRunnable(DropdownPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                DropdownList list;
                if ((list = this.popup.list) != null) {
                    list.setListSelectionHidden(true);
                    list.requestLayout();
                }
                return;
            }
            default: {
                DropdownPopup popup = this.popup;
                DropdownList list = popup.list;
                if (list != null && list.isAttachedToWindow() && popup.list.getCount() > popup.list.getChildCount()
                        && popup.list.getChildCount() <= Integer.MAX_VALUE) {
                    popup.window.setInputMethodMode(2);
                    popup.show();
                }
                return;
            }
        }
    }
}
