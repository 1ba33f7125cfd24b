// Stand-in for the encoded metrics of Sentry's former metrics API (a class its minified build named
// io.sentry.metrics.a; the served Sentry has no such class): the metric buckets by timestamp (a),
// each a map of metrics by key, and the charset the statsd text is encoded in (b, UTF-8).
package io.sentry.metrics;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class a {
    public static final Charset b = StandardCharsets.UTF_8;

    public final Map a;

    public a(Map buckets) {
        this.a = buckets;
    }
}
