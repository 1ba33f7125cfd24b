package com.elralor.sdk;

import android.widget.AutoCompleteTextView;

/**
 * Keeps the state of a text field's dropdown: its text view, whether its popup shows, and whether
 * and when it was last dismissed.
 */
public class DropdownController {
    public AutoCompleteTextView autoCompleteView;
    public boolean dismissed;
    public long dismissTimeMillis;
    public boolean popupShowing;

    public void setPopupShowing(boolean showing) {
        this.popupShowing = showing;
    }
}
