package com.elralor.sdk;

/**
 * One phone-notification setting: as parsed from a notify element of the configuration
 * (identifier, package, category, priority text), or as sent to a device (id, name, category,
 * enabled flag, label).
 */
public class NotificationSetting {
    public String identifier;
    public String appPackageName;
    public Integer category;
    public String priorityText;
    public int id;
    public String name;
    public boolean enabled;
    public String label;

    public NotificationSetting() {
    }

    public NotificationSetting(int id, String name, byte category, boolean enabled, String label) {
        this.id = id;
        this.name = name;
        this.category = (int) category;
        this.enabled = enabled;
        this.label = label;
    }
}
