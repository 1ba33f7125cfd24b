// Stand-in for Segment Android's lifecycle plugin (its android artifact isn't served here), under the
// name the project's files give it: it holds the analytics it was set up with (Segment core's
// Analytics, whose plugins its activity callbacks reach) and the analytics' storage (Segment core's
// Storage), where the app's version and build are written.
package com.elralor.sdk;

import com.segment.analytics.kotlin.core.Analytics;
import com.segment.analytics.kotlin.core.Storage;

public class SessionManager {
    private final Analytics analytics;
    private final Storage storage;

    /** As the plugin's setup does: the storage is the analytics' own. */
    public SessionManager(Analytics analytics) {
        this.analytics = analytics;
        this.storage = analytics.getStorage();
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public Storage getStorage() {
        return storage;
    }
}
