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
}
