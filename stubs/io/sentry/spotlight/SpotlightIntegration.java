// Stand-in for sentry-spotlight's SpotlightIntegration (io.sentry:sentry-spotlight, which no registry
// here serves): the integration that Sentry's options load by this name when Sentry starts. With
// Spotlight enabled it takes each envelope before it is sent (the options' before-envelope callback)
// and posts it, on its own thread, through the project's DispatchTask2; here too are the connection
// helpers that DispatchTask2 calls.
package io.sentry.spotlight;

import com.elralor.sdk.DispatchTask2;
import io.sentry.Hint;
import io.sentry.ILogger;
import io.sentry.IScopes;
import io.sentry.Integration;
import io.sentry.SentryEnvelope;
import io.sentry.SentryOptions;
import java.io.Closeable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpotlightIntegration implements Integration, SentryOptions.BeforeEnvelopeCallback, Closeable {
    private SentryOptions options;
    private ILogger logger;
    private ExecutorService executorService;

    @Override
    public void register(IScopes scopes, SentryOptions options) {
        this.options = options;
        this.logger = options.getLogger();
        if (options.getBeforeEnvelopeCallback() == null && options.isEnableSpotlight()) {
            executorService = Executors.newSingleThreadExecutor();
            options.setBeforeEnvelopeCallback(this);
        }
    }

    @Override
    public void execute(SentryEnvelope envelope, Hint hint) {
        // Any kind past DispatchTask2's 0..28 sends the envelope to Spotlight.
        executorService.submit(new DispatchTask2(this, 29, envelope));
    }

    public SentryOptions getOptions() {
        return options;
    }

    public ILogger getLogger() {
        return logger;
    }

    public static HttpURLConnection createConnection(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(1000);
        connection.setConnectTimeout(1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Connection", "close");
        connection.connect();
        return connection;
    }

    public static void closeAndDisconnect(HttpURLConnection connection) {
        try {
            connection.getInputStream().close();
        } catch (Exception ignored) {
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void close() {
        if (executorService != null) {
            executorService.shutdown();
        }
        if (options != null && options.getBeforeEnvelopeCallback() == this) {
            options.setBeforeEnvelopeCallback(null);
        }
    }
}
