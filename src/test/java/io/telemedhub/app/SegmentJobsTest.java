package io.telemedhub.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elralor.sdk.SessionRegistry2;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Segment's events, from Dart's call on the app's vitals channel through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SegmentJobsTest {
    @Test
    public void aFaceSessionWithAnalyticsSendsItsCreationToTheCollectorOnSegmentsFlush() throws Exception {
        // The local collector, Segment's settings (CDN) and API hosts in one, over TLS on a certificate for
        // 127.0.0.1 that the trust store holds: its settings name it as the API host; it keeps each batch
        // posted to /v1/b, unzipped.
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
            DartSide dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals("success null", dart.call("io.telemedhub.app/vitals startFaceSession {\"licenseKey\": "
                    + "\"AAAAAA-BBBBBB-CCCCCC-DDDDDD-EEEEEE-FFFFFF\", \"cameraLocation\": 0, \"analytics\": true}"));

            // Segment's frequency flush policy sends what is queued every 30 s.
            String batch = batches.poll(40, TimeUnit.SECONDS);
            assertTrue(batch, batch.contains("\"event\":\"session_created\"") && batch.contains("\"sessionType\":\"face\"")
                    && batch.contains("\"sessionId\":\"") && batch.contains("\"library\":{\"name\":\"analytics-kotlin\""));
            assertEquals("success null", dart.call("io.telemedhub.app/vitals terminateSession"));
            for (int i = 0; i < 500 && !SessionRegistry2.allSessionsTerminated(); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop(0);
            for (String setting : new String[] {"segment.write.key", "segment.api.host", "segment.cdn.host",
                    "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
                System.clearProperty(setting);
            }
            keys.delete();
        }
    }
}
