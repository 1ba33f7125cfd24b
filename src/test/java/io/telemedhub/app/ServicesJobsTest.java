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
import com.elralor.sdk.BaseSessionController;
import com.elralor.sdk.ChannelHolder;
import com.elralor.sdk.CrashReportController;
import com.elralor.sdk.CrashlyticsWrapper;
import com.elralor.sdk.DeviceIdStore;
import com.elralor.sdk.SessionRegistry2;
import com.elralor.sdk.TokenStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.AnalyticsKt;
import com.segment.analytics.kotlin.core.BaseEvent;
import com.segment.analytics.kotlin.core.Storage;
import com.segment.analytics.kotlin.core.TrackEvent;
import com.segment.analytics.kotlin.core.WaitingKt;
import com.segment.analytics.kotlin.core.platform.Plugin;
import com.segment.analytics.kotlin.core.platform.plugins.StartupQueue;
import com.segment.analytics.kotlin.core.utilities.InMemoryStorageProvider;
import io.telemedhub.app.shadows.AndroidCAStoreProvider;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Security;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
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

    /** Segment's hosts, where nothing answers. */
    private static final String UNANSWERED_HOST = "127.0.0.1:1/v1";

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

    /**
     * Waits until the analytics has started, then takes Segment's start-up queue away. An event sent
     * before the start is lost (the analytics' user details are not read yet), and the queue hears the
     * running state's changes on a thread pool, so it can hear "started" before "stopped" and then hold
     * every event for good.
     */
    private static void startedWithoutQueue(Analytics analytics) throws InterruptedException {
        waitFor(() -> {
            try {
                return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> WaitingKt.running(analytics, continuation));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        analytics.remove(analytics.find(JvmClassMappingKt.getKotlinClass(StartupQueue.class)));
    }

    /** The next event the analytics has processed, the main looper running meanwhile (the session posts to it). */
    private static BaseEvent nextEvent(BlockingQueue<BaseEvent> seen) throws InterruptedException {
        BaseEvent event = null;
        for (int i = 0; i < 100 && event == null; i++) {
            event = seen.poll(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        return event;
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
        // Segment's write key (which no file holds) and hosts where nothing answers. The TLS set-up that
        // Segment's first connection makes would keep this JVM's trust store as it is now for later
        // tests (SegmentJobsTest names its own): connections take the trust store named when they open.
        HttpsURLConnection.setDefaultSSLSocketFactory(new TrustStoreFollowingFactory());
        System.setProperty("segment.write.key", "test-write-key");
        System.setProperty("segment.api.host", UNANSWERED_HOST);
        System.setProperty("segment.cdn.host", UNANSWERED_HOST);
        try {
            if (Security.getProvider("AndroidCAStoreStandIn") == null) {
                Security.addProvider(new AndroidCAStoreProvider());
            }
            VitalsJobsTest.addFrontCamera();
            startApp();
            assertEquals("success null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": "
                    + "\"AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE-FFFFFF\", \"cameraLocation\": 0, \"analytics\": true}"));
            BaseSessionController session = (BaseSessionController) SessionRegistry2.sessions.get(SessionRegistry2.sessions.size() - 1);
            Analytics analytics = (Analytics) session.eventDispatcher.analytics.tracker.getSender();
            BlockingQueue<BaseEvent> seen = new LinkedBlockingQueue<>();
            analytics.add(new Capture(seen));
            // No id was stored before: the fetch's fallback, a UUID, is stored.
            waitFor(() -> analytics.getStorage().read(Storage.Constants.DeviceId) != null);
            String deviceId = analytics.getStorage().read(Storage.Constants.DeviceId);
            assertTrue(deviceId, deviceId.matches("[-0-9a-f]{36}"));
            startedWithoutQueue(analytics);
            assertEquals("success null", dart.call("io.telemedhub.app/vitals terminateSession"));
            waitFor(SessionRegistry2::allSessionsTerminated);
            BaseEvent terminated = nextEvent(seen);
            while (terminated != null && !"session_terminated".equals(((TrackEvent) terminated).getEvent())) {
                terminated = nextEvent(seen);
            }
            assertEquals("{\"id\":\"" + deviceId + "\"}", String.valueOf(terminated.getContext().get("device")));
        } finally {
            for (String setting : new String[] {"segment.write.key", "segment.api.host", "segment.cdn.host"}) {
                System.clearProperty(setting);
            }
        }
    }

    /** TLS sockets on the trust store that javax.net.ssl.trustStore names when each is made. */
    static final class TrustStoreFollowingFactory extends SSLSocketFactory {
        private static SSLSocketFactory current() throws IOException {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                return context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        @Override
        public String[] getDefaultCipherSuites() {
            try {
                return current().getDefaultCipherSuites();
            } catch (IOException e) {
                return new String[0];
            }
        }

        @Override
        public String[] getSupportedCipherSuites() {
            try {
                return current().getSupportedCipherSuites();
            } catch (IOException e) {
                return new String[0];
            }
        }

        @Override
        public Socket createSocket() throws IOException {
            return current().createSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return current().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return current().createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return current().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return current().createSocket(address, port, localAddress, localPort);
        }
    }

    /** An After-stage plugin that keeps each event the analytics has processed. */
    static final class Capture implements Plugin {
        private final BlockingQueue<BaseEvent> seen;
        private Analytics owner;

        Capture(BlockingQueue<BaseEvent> seen) {
            this.seen = seen;
        }

        @Override
        public Type getType() {
            return Type.After;
        }

        @Override
        public Analytics getAnalytics() {
            return owner;
        }

        @Override
        public void setAnalytics(Analytics analytics) {
            owner = analytics;
        }

        @Override
        public void setup(Analytics analytics) {
            owner = analytics;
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
    public void aDeviceIdAlreadyStoredIsKeptAndCarried() throws Exception {
        // Segment core's analytics with the app's device id store, its storage already holding an id.
        HttpsURLConnection.setDefaultSSLSocketFactory(new TrustStoreFollowingFactory());
        Analytics analytics = AnalyticsKt.Analytics("test-write-key", configuration -> {
            configuration.setApplication(RuntimeEnvironment.getApplication());
            configuration.setStorageProvider(new InMemoryStorageProvider());
            configuration.setApiHost(UNANSWERED_HOST);
            configuration.setCdnHost(UNANSWERED_HOST);
            return Unit.INSTANCE;
        });
        BlockingQueue<BaseEvent> seen = new LinkedBlockingQueue<>();
        analytics.add(new Capture(seen));
        analytics.getStorage().writePrefs(Storage.Constants.DeviceId, "kept-device-id");
        DeviceIdStore store = new DeviceIdStore();
        analytics.add(store);
        waitFor(() -> store.getDevice().containsKey("id"));
        startedWithoutQueue(analytics);
        analytics.track("visit_booked", new JsonObject(java.util.Map.of()));
        BaseEvent event = seen.poll(10, TimeUnit.SECONDS);
        assertEquals("{\"id\":\"kept-device-id\"}", String.valueOf(event.getContext().get("device")));
        assertEquals("kept-device-id", analytics.getStorage().read(Storage.Constants.DeviceId));
    }
}
