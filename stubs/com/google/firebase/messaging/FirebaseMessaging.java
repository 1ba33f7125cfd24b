// Stand-in for Firebase Messaging's FirebaseMessaging (a service that can't be had here), with the
// short member names the project's runnables call: the app (a), its context (b), the RPC (c), the
// auto-init switch (e), the token store (l, d), the token (a()), the subtype (e()), the proxy
// notification steps (g(), j()) and the sync start (k()). The app's instance is one of the default
// app's components (getInstance()); its topics subscriber (topics) keeps the topic subscriptions
// that wait for the next sync.
package com.google.firebase.messaging;

import android.content.Context;
import com.elralor.sdk.FcmSyncTarget;
import com.elralor.sdk.TaskUtil;
import com.elralor.sdk.TokenStore;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public static TokenStore l;

    public final FirebaseApp a;
    public final Context b;
    public final GmsRpc c;
    public final AutoInit e = new AutoInit();
    public int syncCount;
    public int proxyNotificationCount;
    public final TopicsSubscriber topics = new TopicsSubscriber(this);

    /** Whether messaging starts by itself (token and topic sync). */
    public static final class AutoInit {
        private volatile boolean enabled = true;

        public boolean e() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public FirebaseMessaging(FirebaseApp app, Context context) {
        this.a = app;
        this.b = context;
        this.c = new GmsRpc(app);
        app.register(FirebaseMessaging.class, this);
    }

    /** The default app's instance. */
    public static FirebaseMessaging getInstance() {
        FirebaseMessaging messaging = FirebaseApp.getInstance().get(FirebaseMessaging.class);
        if (messaging == null) {
            throw new NullPointerException("FirebaseMessaging component is not present.");
        }
        return messaging;
    }

    public static synchronized TokenStore d(Context context) {
        if (l == null) {
            l = new TokenStore(context);
        }
        return l;
    }

    /**
     * The token of this app: the stored one, else a new one asked from the RPC and stored (one
     * request at a time, so a sync and a Dart call that meet get one token).
     */
    public synchronized String a() throws Exception {
        TokenStore store = d(b);
        String senderId = a.getGcmSenderId();
        String token = store.getToken(e(), senderId);
        if (token != null) {
            return token;
        }
        android.os.Bundle extras = new android.os.Bundle();
        token = (String) TaskUtil.waitFor(c.chainResult(c.sendRequest(senderId, "*", extras)));
        store.saveToken(e(), senderId, token);
        return token;
    }

    /** The subtype of this app's tokens: empty for the default app, else the app's name. */
    public String e() {
        return FirebaseApp.DEFAULT_APP_NAME.equals(a.getName()) ? "" : a.getName();
    }

    /** Handles notification data proxied through Play services. */
    public void g() {
        proxyNotificationCount++;
    }

    /** Whether notifications are proxied through Play services: not on this machine. */
    public boolean j() {
        return false;
    }

    /**
     * Starts the sync when it is due (no token stored, or topic subscriptions waiting): the
     * project's FcmSyncTarget, at once on the sync thread.
     */
    public void k() {
        syncCount++;
        if (d(b).getToken(e(), a.getGcmSenderId()) == null || topics.hasPending()) {
            b(0L, new FcmSyncTarget(this));
        }
    }

    private static java.util.concurrent.ScheduledExecutorService syncExecutor;

    /** Runs task after delaySeconds on the background sync thread. */
    public static synchronized void b(long delaySeconds, Runnable task) {
        if (syncExecutor == null) {
            syncExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        }
        syncExecutor.schedule(task, delaySeconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The app's context (b). */
    public Context getContext() {
        return b;
    }
}
