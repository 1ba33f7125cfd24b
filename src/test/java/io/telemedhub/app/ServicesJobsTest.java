package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.elralor.sdk.ActionReceiver;
import com.elralor.sdk.ChannelHolder;
import com.elralor.sdk.CrashReportController;
import com.elralor.sdk.CrashlyticsWrapper;
import com.elralor.sdk.DeviceIdStore;
import com.elralor.sdk.SessionRegistry2;
import com.elralor.sdk.TokenStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.BaseEvent;
import com.segment.analytics.kotlin.core.AnalyticsKt;
import com.segment.analytics.kotlin.core.Storage;
import com.segment.analytics.kotlin.core.platform.Plugin;
import com.segment.analytics.kotlin.core.utilities.InMemoryStorageProvider;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import io.telemedhub.app.shadows.AndroidCAStoreProvider;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import kotlin.Unit;
import kotlinx.serialization.json.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The services' jobs (messaging sync when the network returns, Segment's device id, a recorded
 * Crashlytics error), each from Dart's call through MainActivity, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    private static final String MESSAGING = "plugins.flutter.io/firebase_messaging Messaging#";
    private static final String CRASHLYTICS = "plugins.flutter.io/firebase_crashlytics Crashlytics#";
    private static final String RECORD = CRASHLYTICS + "recordError {\"exception\": \"StateError: no visit\", "
            + "\"reason\": \"while booking\", \"information\": \"\", \"fatal\": false, \"stackTraceElements\": "
            + "[{\"file\": \"booking.dart\", \"line\": 12, \"class\": \"Booking\", \"method\": \"book\"}]}";

    private MainActivity activity;
    private DartSide dart;

    @Before
    public void start() {
        FirebaseApp.INSTANCES.clear();
        FirebaseMessaging.l = null;
        ChannelHolder.instance = null;
    }

    private void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity);
    }

    /** Robolectric's part: the active network's state; coming back, the connectivity broadcast too. */
    static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        if (connected) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        ShadowLooper.idleMainLooper();
    }

    private static boolean connectivityReceiverRegistered() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ActionReceiver && ((ActionReceiver) receiver).getKind() == 6) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aTopicSubscribedOfflineIsSyncedWithTheTokenWhenTheNetworkComesBack() throws Exception {
        startApp();
        network(false);
        assertEquals("success null", dart.call(MESSAGING + "subscribeToTopic {\"topic\": \"visits\"}"));
        // Offline, the sync waits: ActionReceiver (kind 6) is registered for the connectivity broadcast.
        waitFor(ServicesJobsTest::connectivityReceiverRegistered);
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TokenStore tokens = FirebaseMessaging.d(activity);
        assertTrue(messaging.topics.hasPending());
        assertEquals(null, tokens.getToken("", "0"));

        network(true);
        waitFor(() -> !messaging.topics.hasPending());
        assertEquals(Set.of("visits"), messaging.topics.subscribed());
        String token = tokens.getToken("", "0");
        assertTrue(token, token.startsWith("0:"));
        assertEquals("success {\"token\": \"" + token + "\"}", dart.call(MESSAGING + "getToken"));
        assertFalse(connectivityReceiverRegistered());
    }

    @Test
    public void aSessionsAnalyticsEventsCarryTheDeviceIdFetchedAndStored() throws Exception {
        // The local collector, Segment's settings (CDN) and API hosts in one, as SegmentJobsTest serves them.
        File keys = File.createTempFile("collector", ".p12");
        keys.delete();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-alias", "collector",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", keys.getPath(), "-storepass", "secret")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(store, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", keys.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        BlockingQueue<String> batches = new LinkedBlockingQueue<>();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        String host = "127.0.0.1:" + server.getAddress().getPort() + "/v1";
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] answer = new byte[0];
            if (exchange.getRequestURI().getPath().equals("/v1/b")) {
                batches.add(new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8));
            } else if (exchange.getRequestURI().getPath().equals("/v1/projects/test-write-key/settings")) {
                answer = ("{\"integrations\": {\"Segment.io\": {\"apiKey\": \"test-write-key\", \"apiHost\": \"" + host + "\"}}}")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("segment.write.key", "test-write-key");
        System.setProperty("segment.api.host", host);
        System.setProperty("segment.cdn.host", host);
        try {
            if (Security.getProvider("AndroidCAStoreStandIn") == null) {
                Security.addProvider(new AndroidCAStoreProvider());
            }
            VitalsJobsTest.addFrontCamera();
            startApp();
            assertEquals("success null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": "
                    + "\"AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE-FFFFFF\", \"cameraLocation\": 0, \"analytics\": true}"));
            String batch = batches.poll(40, TimeUnit.SECONDS);
            // session_created, with the device id (none was stored: the fetch's fallback, a UUID) in its context.
            Matcher created = Pattern.compile("\"event\":\"session_created\".*?\"device\":\\{\"id\":\"([-0-9a-f]{36})\"\\}")
                    .matcher(String.valueOf(batch));
            assertTrue(batch, created.find());
            assertEquals("success null", dart.call("io.telemedhub.app/vitals terminateSession"));
            waitFor(SessionRegistry2::allSessionsTerminated);
        } finally {
            server.stop(0);
            for (String setting : new String[] {"segment.write.key", "segment.api.host", "segment.cdn.host",
                    "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
                System.clearProperty(setting);
            }
            keys.delete();
        }
    }

    @Test
    public void aDartErrorIsWrittenForUploadWhileCollectionIsOnAndNotWhileOff() {
        startApp();
        CrashReportController controller = CrashlyticsWrapper.getInstance().core.reporter.controller;
        assertEquals("success null", dart.call(RECORD));
        assertEquals("success {\"unsentReports\": true}", dart.call(CRASHLYTICS + "checkForUnsentReports"));
        CrashReportController.Report report = controller.reports.get(0);
        assertEquals("StateError: no visit. Error thrown while booking.", report.error.getMessage());
        assertEquals(new StackTraceElement("Booking", "book", "booking.dart", 12), report.error.getStackTrace()[0]);
        assertFalse(report.fatal);

        assertEquals("success null", dart.call(CRASHLYTICS + "deleteUnsentReports"));
        dart.call(CRASHLYTICS + "setCrashlyticsCollectionEnabled {\"enabled\": false}");
        assertEquals("success null", dart.call(RECORD));
        assertEquals("success {\"unsentReports\": false}", dart.call(CRASHLYTICS + "checkForUnsentReports"));
    }

    // The rules the jobs rest on.

    @Test
    public void aFatalErrorIsCountedAndAReportWithoutSettingsIsNotWritten() {
        startApp();
        CrashReportController controller = CrashlyticsWrapper.getInstance().core.reporter.controller;
        dart.call(RECORD.replace("\"fatal\": false", "\"fatal\": true"));
        assertTrue(controller.reports.get(0).fatal);
        assertEquals("1", controller.internalKeys.get("com.crashlytics.on-demand.recorded-exceptions"));
        assertEquals("0", controller.internalKeys.get("com.crashlytics.on-demand.dropped-exceptions"));

        controller.settingsProvider = null;
        dart.call(RECORD.replace("\"fatal\": false", "\"fatal\": true"));
        assertEquals(1, controller.reports.size());
        assertEquals("2", controller.internalKeys.get("com.crashlytics.on-demand.recorded-exceptions"));
    }

    @Test
    public void aStoredDeviceIdIsKeptAndEventsWaitForIt() throws Exception {
        // Segment core's analytics with the app's device id store, its storage already holding an id.
        Analytics analytics = AnalyticsKt.Analytics("test-write-key", configuration -> {
            configuration.setApplication(RuntimeEnvironment.getApplication());
            configuration.setStorageProvider(new InMemoryStorageProvider());
            configuration.setApiHost("127.0.0.1:1/v1");
            configuration.setCdnHost("127.0.0.1:1/v1");
            return Unit.INSTANCE;
        });
        BlockingQueue<BaseEvent> seen = new LinkedBlockingQueue<>();
        analytics.add(new Plugin() {
            Analytics owner;

            @Override
            public Type getType() {
                return Type.After;
            }

            @Override
            public Analytics getAnalytics() {
                return owner;
            }

            @Override
            public void setAnalytics(Analytics a) {
                owner = a;
            }

            @Override
            public void setup(Analytics a) {
                owner = a;
            }

            @Override
            public BaseEvent execute(BaseEvent event) {
                seen.add(event);
                return event;
            }

            @Override
            public void update(com.segment.analytics.kotlin.core.Settings settings, UpdateType type) {
            }

            @Override
            public void shutdown() {
            }
        });
        analytics.getStorage().writePrefs(Storage.Constants.DeviceId, "kept-device-id");
        analytics.add(new DeviceIdStore());
        analytics.track("visit_booked", new JsonObject(java.util.Map.of()));
        BaseEvent event = seen.poll(10, TimeUnit.SECONDS);
        assertEquals("{\"id\":\"kept-device-id\"}", String.valueOf(event.getContext().get("device")));
        assertEquals("kept-device-id", analytics.getStorage().read(Storage.Constants.DeviceId));
    }
}
