// Stand-in for awesome_notifications core's AwesomeNotifications (the plug-in's own half, not served by
// any registry): the receiver class that non-default actions are broadcast to.
package me.carda.awesome_notifications.core;

public class AwesomeNotifications {
    public static Class actionReceiverClass;
}
