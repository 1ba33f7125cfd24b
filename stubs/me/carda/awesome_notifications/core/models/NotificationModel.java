// Stand-in for awesome_notifications core's NotificationModel (the plug-in's own half, not served by any
// registry): the notification's id, channel and texts.
package me.carda.awesome_notifications.core.models;

public class NotificationModel {
    public Integer id;
    public String channelKey;
    public String title;
    public String body;
}
