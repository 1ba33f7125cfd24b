package com.elralor.sdk;

/**
 * Shows and hides its target dialog.
 */
public class ToggleController {
    public ToggleDialog target;

    /** Whether the controller is toggled on. */
    public boolean toggled;

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
}
