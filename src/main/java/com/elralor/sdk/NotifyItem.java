package com.elralor.sdk;

/**
 * One phone-notification entry of a paired device: the app it mirrors (package name, app id or
 * name), whether it is enabled, and the category and notification ids sent with its alerts.
 */
public class NotifyItem {
    public int category_id;
    public int notifi_id;
    public String packageName;
    public boolean enabled;
    public int appId;
    public String appName;
    /** As an OGSC notify setting: its category byte and priority text, sent with the app id and name. */
    public byte category;
    public String priorityText;

    public NotifyItem() {
    }

    /** An OGSC notify setting for a device: id and name, category, enabled flag and label. */
    public NotifyItem(int id, String name, byte category, boolean enabled, String label) {
        this.appId = id;
        this.appName = name;
        // The name is what EventReceiver matches (a package name or a broadcast action), the id
        // the notification id its alerts carry.
        this.packageName = name;
        this.notifi_id = id;
        this.category = category;
        this.category_id = category;
        this.enabled = enabled;
        this.priorityText = label;
    }
}
