// Stand-in for Sentry's host name cache (HostnameCache) under the short name its minified build gave
// it (io.sentry.z): the real class keeps these members private. BackgroundTask kind 3 refreshes it:
// the cache's lifetime in ms (a), the cached host name (b), the time it is good until (c), the
// running-update flag (d) and the local-host lookup (e).
package io.sentry;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class z {
    public final long a;
    public volatile String b;
    public volatile long c;
    public final AtomicBoolean d = new AtomicBoolean(false);
    public final Callable<InetAddress> e = InetAddress::getLocalHost;

    public z(long a) {
        this.a = a;
    }
}
