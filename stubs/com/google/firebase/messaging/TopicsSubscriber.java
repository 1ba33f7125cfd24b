// Stand-in for Firebase Messaging's topics subscriber (a service that can't be had here): the topic
// subscriptions asked for and not yet sent wait here until the next sync, which sends each to the
// messaging service (the local GmsRpc) with the app's token and keeps it as subscribed. Run as the
// project's InstallTask (the topic sync's start), it starts the sync when subscriptions wait.
package com.google.firebase.messaging;

import android.os.Bundle;
import com.elralor.sdk.InstallTask;
import com.elralor.sdk.TaskUtil;
import java.util.LinkedHashSet;
import java.util.Set;

public class TopicsSubscriber implements InstallTask {
    private final FirebaseMessaging messaging;
    private final Set<String> pending = new LinkedHashSet<>();
    private final Set<String> subscribed = new LinkedHashSet<>();

    TopicsSubscriber(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    /** Queues a subscription to topic for the next sync. */
    public synchronized void subscribe(String topic) {
        if (!subscribed.contains(topic)) {
            pending.add(topic);
        }
    }

    public synchronized boolean hasPending() {
        return !pending.isEmpty();
    }

    public synchronized Set<String> subscribed() {
        return new LinkedHashSet<>(subscribed);
    }

    /** Starts the sync when subscriptions wait. */
    @Override
    public void run() {
        if (hasPending()) {
            messaging.k();
        }
    }

    /** Sends each waiting subscription with the app's token; a failed one waits for the next sync. */
    public synchronized void sync(String token) throws Exception {
        for (String topic : new LinkedHashSet<>(pending)) {
            Bundle extras = new Bundle();
            extras.putString("gcm.topic", "/topics/" + topic);
            extras.putString("token", token);
            TaskUtil.waitFor(messaging.c.chainResult(messaging.c.sendRequest(messaging.a.getGcmSenderId(), "/topics/" + topic, extras)));
            pending.remove(topic);
            subscribed.add(topic);
        }
    }
}
