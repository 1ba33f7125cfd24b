// Stand-in for awesome_notifications core's NotificationChannelModel (the plug-in's own half, not served
// by any registry): the channel a notification is posted on.
package me.carda.awesome_notifications.core.models;

public class NotificationChannelModel {
    public String channelKey;
    public String channelName;
}
