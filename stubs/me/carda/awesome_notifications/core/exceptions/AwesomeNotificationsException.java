// Stand-in for awesome_notifications core's AwesomeNotificationsException (the plug-in's own half, not
// served by any registry): the exception its notification threads report.
package me.carda.awesome_notifications.core.exceptions;

public class AwesomeNotificationsException extends Exception {
    public final String code;

    public AwesomeNotificationsException(String code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }
}
