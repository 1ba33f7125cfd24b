/*
 * Reacts to an AutoCompleteTextView dropdown closing by marking its DropdownController dismissed,
 * recording the wall-clock dismissal time, and then telling the controller the popup is no longer
 * showing.
 */
package com.elralor.sdk;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownController owner;

    public DropdownDismissListener(DropdownController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        DropdownController controller = this.owner;
        controller.dismissed = true;
        controller.dismissTimeMillis = System.currentTimeMillis();
        controller.setPopupShowing(false);
    }
}
