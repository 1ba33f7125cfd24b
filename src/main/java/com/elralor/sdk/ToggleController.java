package com.elralor.sdk;

/**
 * Shows and hides its target dialog.
 */
public class ToggleController {
    public ToggleDialog target;
}
