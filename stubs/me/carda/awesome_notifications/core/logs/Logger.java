// Stand-in for awesome_notifications core's Logger (the plug-in's own half, not served by any
// registry): writes to the Android log.
package me.carda.awesome_notifications.core.logs;

public class Logger {
    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
