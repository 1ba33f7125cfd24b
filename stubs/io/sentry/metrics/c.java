// Stand-in for a constant holder of Sentry's former metrics API (minified as io.sentry.metrics.c;
// the served Sentry has no such class): BackgroundTask's statsd encoding reads b before each bucket
// and does not use it; which constant it was the call does not show.
package io.sentry.metrics;

public class c {
    public static final int b = 0;
}
