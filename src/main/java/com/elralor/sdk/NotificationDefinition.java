package com.elralor.sdk;

/**
 * One phone-notification kind a device knows: its name (as the app's options list it), its code
 * (decimal or "0x" hex text), its category and its label.
 */
public final class NotificationDefinition {
    public String name;
    public String code;
    public Integer category;
    public String label;
}
