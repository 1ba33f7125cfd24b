// Stand-in for awesome_notifications core's NotificationThread (the plug-in's own half, not served by
// any registry): a background job that computes a value, post-processes it and reports completion.
package me.carda.awesome_notifications.core.threads;

import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException;

public abstract class NotificationThread<T> {
    public abstract T doInBackground() throws Exception;

    public abstract T onPostExecute(T received) throws AwesomeNotificationsException;

    public abstract void whenComplete(T returnedValue, AwesomeNotificationsException exception) throws AwesomeNotificationsException;
}
