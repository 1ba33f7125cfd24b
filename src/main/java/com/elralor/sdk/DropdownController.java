package com.elralor.sdk;

/**
 * Keeps the state of a text field's dropdown: whether its popup shows, and whether and when it was
 * last dismissed.
 */
public class DropdownController {
    public boolean dismissed;
    public long dismissTimeMillis;
    public boolean popupShowing;

    public void setPopupShowing(boolean showing) {
        this.popupShowing = showing;
    }
}
