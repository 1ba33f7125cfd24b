/*
 * Applies one of two platform notification styles, chosen by `styleType`: 0 gives big-text and any
 * other value gives inbox. `content` holds the big text or the list of inbox lines to match.
 */
package com.elralor.sdk;

import android.app.Notification;

import java.util.ArrayList;

public final class NotificationStyle extends NotificationStyleBase {
    public Object content;
    public final int styleType;

    public NotificationStyle(int styleType) {
        this.styleType = styleType;
    }

    @Override
    public final String getStyleName() {
        // The returned names match what `applyStyle` builds: BigTextStyle for 0 and InboxStyle
        // otherwise.
        switch (this.styleType) {
            case 0:
                return "androidx.core.app.NotificationCompat$BigTextStyle";
            default:
                return "androidx.core.app.NotificationCompat$InboxStyle";
        }
    }

    @Override
    public final void applyStyle(ChannelHolder holder) {
        switch (this.styleType) {
            case 0:
                // Building the style on the builder held in `holder.wakeLockPermission` attaches
                // it to that builder, so the style object needs no further storing.
                Notification.BigTextStyle bigText = new Notification.BigTextStyle((Notification.Builder) holder.wakeLockPermission)
                        .setBigContentTitle((CharSequence) bigContentTitle).bigText((CharSequence) content);
                // Summary text is set only when the flag says it was supplied.
                if (summaryTextSet) {
                    bigText.setSummaryText((CharSequence) summaryText);
                }
                break;
            default:
                Notification.InboxStyle inbox = new Notification.InboxStyle((Notification.Builder) holder.wakeLockPermission)
                        .setBigContentTitle((CharSequence) bigContentTitle);
                if (summaryTextSet) {
                    inbox.setSummaryText((CharSequence) summaryText);
                }
                // For inbox style, `content` must be an ArrayList of CharSequence, and each
                // element becomes one line, in list order.
                for (CharSequence line : (ArrayList<CharSequence>) content) {
                    inbox.addLine(line);
                }
                break;
        }
    }
}
