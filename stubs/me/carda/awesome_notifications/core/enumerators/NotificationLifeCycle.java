// Stand-in for awesome_notifications core's NotificationLifeCycle (the plug-in's own half, not served by
// any registry): where the app is when a notification event comes.
package me.carda.awesome_notifications.core.enumerators;

public enum NotificationLifeCycle {
    Foreground, Background
}
