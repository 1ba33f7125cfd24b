// Stand-in for awesome_notifications core's ForegroundServiceType (the plug-in's own half, not served by
// any registry): the foreground-service types a notification service may run as.
package me.carda.awesome_notifications.core.enumerators;

public enum ForegroundServiceType {
    camera, connectedDevice, dataSync, location, manifest, mediaPlayback, mediaProjection, microphone, phoneCall, none
}
