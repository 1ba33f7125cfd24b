/*
 * Shows a big-picture notification through the notifications plug-in's channel on MainActivity's
 * engine, then fires its two action buttons and checks where each lands. The picture is a 4x2 PNG
 * written to the cache, and the channel is set first so that the notification can name it by key.
 * The Default button starts MainActivity, while the silent one reaches Dart instead.
 */
package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The notifications job (awesome_notifications' channel), from Dart's call through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    @Test
    public void aBigPictureNotificationIsShownAndItsActionsReachTheApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The 4-pixel width is checked on the shown picture, so it is known to come from this
            // file.
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dart.call("awesome_notifications setChannel {\"channelKey\": \"visits\", \"channelName\": \"Visits\"}");
        // id 7 is the id the shadow manager is later asked for.
        assertEquals("success true", dart.call("awesome_notifications createNewNotification {\"content\": {\"id\": 7, "
                + "\"channelKey\": \"visits\", \"title\": \"Visit\", \"body\": \"The doctor is ready\", "
                + "\"notificationLayout\": \"BigPicture\", \"bigPicture\": \"file://" + picture + "\", \"summary\": \"Now\"}, "
                + "\"actionButtons\": [{\"key\": \"open\", \"label\": \"Open\", \"actionType\": \"Default\", \"enabled\": true}, "
                + "{\"key\": \"later\", \"label\": \"Later\", \"actionType\": \"SilentAction\", \"enabled\": true, \"autoDismissible\": true}]}"));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("android.app.Notification$BigPictureStyle", shown.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(4, ((Bitmap) shown.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals("Now", shown.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

        // Sending the pending intent and then idling the main looper lets the app handle it before
        // the started activity is read.
        shown.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The action is ACTION_NOTIFICATION_ followed by the button's key.
        assertEquals("ACTION_NOTIFICATION_open", opened.getAction());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        shown.actions[1].actionIntent.send();
        ShadowLooper.idleMainLooper();
        // The silent action reaches Dart as receivedAction, carrying the button key and the
        // channel's key and name.
        assertTrue(dart.transcript.toString(), dart.transcript.contains("<< awesome_notifications receivedAction "
                + "{\"actionType\": \"SilentAction\", \"channelKey\": \"visits\", \"channelName\": \"Visits\", \"id\": 7, \"key\": \"later\"}"));
        // Only the second button is marked autoDismissible, and after it fires the notification is
        // gone.
        assertNull(shadowOf(manager).getNotification(7));
    }
}
