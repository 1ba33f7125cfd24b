// Stand-in for awesome_notifications core's ExceptionFactory (the plug-in's own half, not served by any
// registry): wraps an unexpected exception as an AwesomeNotificationsException.
package me.carda.awesome_notifications.core.exceptions;

public class ExceptionFactory {
    private static final ExceptionFactory instance = new ExceptionFactory();

    public static ExceptionFactory getInstance() {
        return instance;
    }

    public AwesomeNotificationsException createNewAwesomeException(String className, String code, String detailedCode, Exception originalException) {
        return new AwesomeNotificationsException(code, className + ": " + detailedCode, originalException);
    }
}
