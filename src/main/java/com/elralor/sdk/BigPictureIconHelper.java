/*
 * Sets an Icon as the large icon of a big-picture notification style.
 */
package com.elralor.sdk;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureIconHelper {
    public static void setLargeIcon(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigLargeIcon(icon);
    }
}
