/*
 * Runs Firebase Crashlytics, Firebase core, Firebase Messaging and Sentry jobs in a Robolectric
 * activity. Each job starts with a DartSide call on the channel Dart would use. The tests then
 * check the reply text and the state the job left behind: preferences, Firebase objects, started
 * services or a local HTTP server. Before each test, process-wide statics are reset and a fresh
 * activity and DartSide are built, so apps, tokens and the plugin instance from one test do not
 * reach the next.
 */
package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.sun.net.httpserver.HttpServer;
import com.elralor.sdk.ChannelHolder;
import com.elralor.sdk.CrashlyticsWrapper;
import com.elralor.sdk.TokenStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingService;
import io.sentry.Sentry;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/** The Firebase, Sentry and Segment jobs, each from Dart's call through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {
    /**
     * Call prefixes: the Crashlytics setting method with its arguments to follow, the messaging
     * channel awaiting a method name, and the pigeon host API awaiting a method name.
     */
    private static final String CRASHLYTICS = "plugins.flutter.io/firebase_crashlytics Crashlytics#setCrashlyticsCollectionEnabled ";
    private static final String MESSAGING = "plugins.flutter.io/firebase_messaging Messaging#";
    private static final String CORE = "dev.flutter.pigeon.firebase_core_platform_interface.FirebaseAppHostApi.";

    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        // Firebase's apps are one registry a process: each test starts without them.
        FirebaseApp.INSTANCES.clear();
        FirebaseMessaging.l = null;
        // Static, so it is cleared to keep an instance from an earlier test from carrying over.
        ChannelHolder.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
    }

    /**
     * Its dataCollectionEnabledTask is complete while collection is on and pending while it is
     * off, as the first test shows.
     */
    private static DataCollectionArbiter arbiter() {
        return CrashlyticsWrapper.getInstance().core.dataCollectionArbiter;
    }

    @Test
    public void crashlyticsCollectionSettingIsStoredAndOpensOrClosesTheUploadGate() {
        SharedPreferences prefs = activity.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        // Collection starts enabled, so the gate is open before any call.
        assertTrue(arbiter().dataCollectionEnabledTask.isComplete());

        assertEquals("success {\"isCrashlyticsCollectionEnabled\": false}", dart.call(CRASHLYTICS + "{\"enabled\": false}"));
        // The default of true means a false read can only come from a stored false.
        assertFalse(prefs.getBoolean(DataCollectionArbiter.FIREBASE_CRASHLYTICS_COLLECTION_ENABLED, true));
        // A completed task cannot become pending again, so turning collection off puts a new,
        // pending task in its place.
        assertFalse(arbiter().dataCollectionEnabledTask.isComplete());

        assertEquals("success {\"isCrashlyticsCollectionEnabled\": true}", dart.call(CRASHLYTICS + "{\"enabled\": true}"));
        // The default of false means this true read comes from the stored value.
        assertTrue(prefs.getBoolean(DataCollectionArbiter.FIREBASE_CRASHLYTICS_COLLECTION_ENABLED, false));
        assertTrue(arbiter().dataCollectionEnabledTask.isComplete());

        // null clears the stored value: the app's automatic collection (on) holds again.
        dart.call(CRASHLYTICS + "{\"enabled\": false}");
        assertEquals("success {\"isCrashlyticsCollectionEnabled\": true}", dart.call(CRASHLYTICS + "{\"enabled\": null}"));
        assertFalse(prefs.contains(DataCollectionArbiter.FIREBASE_CRASHLYTICS_COLLECTION_ENABLED));
        assertTrue(arbiter().dataCollectionEnabledTask.isComplete());
    }

    @Test
    public void crashlyticsAnswersAnErrorWithoutItsComponent() {
        // The default app is rebuilt by hand after clearing the registry, and the Crashlytics call
        // then fails inside the handler.
        FirebaseApp.INSTANCES.clear();
        FirebaseApp.initializeApp(activity, FirebaseApp.DEFAULT_APP_NAME);
        // Only the start is compared: the error code, then the exception's text as the message;
        // the details after it are not checked.
        assertTrue(dart.call(CRASHLYTICS + "{\"enabled\": true}")
                .startsWith("error firebase_crashlytics java.lang.NullPointerException: FirebaseCrashlytics component is not present."));
    }

    @Test
    public void firebaseAppHostApiAnswersItsThreeCalls() {
        FirebaseApp app = FirebaseApp.getInstance();
        // Pigeon host replies are lists, and [null] is a success with no result. "[DEFAULT]" is
        // Firebase's default app name.
        assertEquals("[null]", dart.call(CORE + "setAutomaticDataCollectionEnabled [\"[DEFAULT]\", false]"));
        assertFalse(app.isDataCollectionDefaultEnabled());
        assertEquals("[null]", dart.call(CORE + "setAutomaticResourceManagementEnabled [\"[DEFAULT]\", true]"));
        assertTrue(app.automaticResourceManagementEnabled.get());
        assertEquals("[null]", dart.call(CORE + "delete [\"[DEFAULT]\"]"));
        // Deleting the only app empties the registry.
        assertTrue(FirebaseApp.getApps().isEmpty());
    }

    @Test
    public void firebaseAppHostApiAnswersAnErrorForAnAppThatIsNotThere() {
        // An error reply is a list of three: the exception's text, its simple class name and null
        // details.
        assertEquals("[\"java.lang.IllegalStateException: FirebaseApp with name other doesn't exist.\", "
                + "\"IllegalStateException\", null]", dart.call(CORE + "delete [\"other\"]"));
    }

    @Test
    public void messagingTokenIsKeptUntilDeletedThenANewOneIsGiven() {
        String first = dart.call(MESSAGING + "getToken");
        // A token is sender id 0, a colon and a 36-character UUID-shaped string; the reply is
        // passed as the failure message.
        assertTrue(first, first.matches("success \\{\"token\": \"0:[-0-9a-f]{36}\"\\}"));
        // A second getToken returns the same token instead of creating another.
        assertEquals(first, dart.call(MESSAGING + "getToken"));
        SharedPreferences prefs = activity.getSharedPreferences(TokenStore.PREFERENCES, Context.MODE_PRIVATE);
        // The value stored under the key for an empty name and sender 0 appears in the reply; the
        // 'none' default would fail this check.
        assertTrue(first.contains(prefs.getString(TokenStore.keyFor("", "0"), "none")));

        // deleteToken removes the stored key, so the next getToken has to create a different
        // token.
        assertEquals("success null", dart.call(MESSAGING + "deleteToken"));
        assertFalse(prefs.contains(TokenStore.keyFor("", "0")));
        String second = dart.call(MESSAGING + "getToken");
        assertTrue(second.startsWith("success {\"token\": \"0:"));
        assertFalse(first.equals(second));
    }

    @Test
    public void aCloudMessageStartsTheAppsMessagingServiceAwakeWhichSendsItToDart() {
        // Granted so the wake lock checked below can be held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WAKE_LOCK);
        // A cloud message broadcast with a message id, a sender and one data field; setPackage
        // limits it to this app.
        activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(activity.getPackageName())
                .putExtra("google.message_id", "m1").putExtra("from", "0").putExtra("visit", "tomorrow"));
        // Lets the receiver run; instead of handling the message itself, it starts the messaging
        // service with the event action.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals("com.google.firebase.MESSAGING_EVENT", started.getAction());
        assertEquals(new ComponentName(activity, FlutterFirebaseMessagingService.class), started.getComponent());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Starting the service with that same intent makes it send Messaging#onMessage to Dart,
        // where DartSide records it.
        Robolectric.buildService(FlutterFirebaseMessagingService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // Joined into one string so a failing assertion shows the whole transcript.
        String toDart = String.join("\n", dart.transcript);
        assertTrue(toDart, toDart.contains("<< plugins.flutter.io/firebase_messaging Messaging#onMessage "));
        assertTrue(toDart, toDart.contains("\"messageId\": \"m1\"") && toDart.contains("\"visit\": \"tomorrow\""));
    }

    @Test
    public void anEventCapturedOnceDartStartsSentryReachesSpotlightAsAnEnvelope() throws Exception {
        // The local Spotlight (and the DSN's ingest): keeps what is posted to /stream, unzipped.
        BlockingQueue<String> spotlight = new LinkedBlockingQueue<>();
        // Port 0 picks a free port. The one server plays both the DSN's host and Spotlight, and it
        // answers every path with 200 and no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestURI().getPath().equals("/stream")) {
                // Spotlight bodies arrive gzip-compressed, so each is unzipped and queued after
                // its content type.
                spotlight.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                        + new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String host = "127.0.0.1:" + server.getAddress().getPort();
            // The DSN and the Spotlight address both point at this server; a successful
            // initNativeSdk replies with an empty string.
            assertEquals("success \"\"", dart.call("sentry_flutter initNativeSdk {\"dsn\": \"http://key@" + host
                    + "/1\", \"enableSpotlight\": true, \"spotlightUrl\": \"http://" + host + "/stream\"}"));
            Sentry.captureMessage("visit booked");
            // The envelope is sent off the test thread, so this waits up to 10 s; a timeout leaves
            // null and fails the next line.
            String envelope = spotlight.poll(10, TimeUnit.SECONDS);
            assertTrue(envelope, envelope.startsWith("application/x-sentry-envelope ") && envelope.contains("visit booked"));
        } finally {
            // Sentry is process-wide, so closing it and stopping the server in finally keeps a
            // failed assertion from leaking either into other tests.
            Sentry.close();
            server.stop(0);
        }
    }
}
