/*
 * Runs the dispatch task's Spotlight branch against a port nothing listens on and checks that
 * exactly one error is logged, for the failed connection. The test logger records only the
 * overload that takes a throwable, so the list holds just that kind of message.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;

import io.sentry.ILogger;
import io.sentry.NoOpScopes;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.spotlight.SpotlightIntegration;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** DispatchTask2's Spotlight branch when Spotlight is not there. */
public class SpotlightRulesTest {
    @Test
    public void anUnreachableSpotlightIsLoggedAndTheEnvelopeDropped() throws Exception {
        int closedPort;
        // The socket is closed as the try block ends, so the port was free a moment ago but
        // nothing listens on it when the task connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<String> errors = new ArrayList<>();
        SentryOptions options = new SentryOptions();
        // Sentry passes diagnostic messages to the custom logger only while debug is on.
        options.setDebug(true);
        options.setLogger(new ILogger() {
            public void log(SentryLevel level, String message, Object... args) {
            }

            public void log(SentryLevel level, String message, Throwable throwable) {
                errors.add(level + " " + message);
            }

            public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
            }

            public boolean isEnabled(SentryLevel level) {
                return true;
            }
        });
        options.setEnableSpotlight(true);
        options.setSpotlightConnectionUrl("http://127.0.0.1:" + closedPort + "/stream");
        SpotlightIntegration integration = new SpotlightIntegration();
        integration.register(NoOpScopes.getInstance(), options);

        new DispatchTask2(integration, 29, SentryEnvelope.from(options.getSerializer(), new SentryEvent(), null)).run();
        // A single entry shows that the connection failure is logged once with its exception and
        // that nothing else is reported that way.
        assertEquals(List.of("ERROR An exception occurred while creating the connection to spotlight."), errors);
    }
}
