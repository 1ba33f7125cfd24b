package com.elralor.sdk;

/**
 * A notification's expanded style (NotificationCompat's Style): its expanded title and summary text,
 * the style's class name, and how it is applied to the platform builder the ChannelHolder holds
 * (its wakeLockPermission slot; the context in executor).
 */
public abstract class NotificationStyleBase {
    public Object bigContentTitle;
    public Object summaryText;
    public boolean summaryTextSet;

    public abstract String getStyleName();

    public abstract void applyStyle(ChannelHolder holder);
}
