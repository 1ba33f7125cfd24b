// Stand-in for Segment Android's lifecycle plugin (its android artifact isn't served here), under the
// name the project's files give it: it holds the analytics' storage (Segment core's Storage), where
// the app's version and build are written.
package com.elralor.sdk;

import com.segment.analytics.kotlin.core.Storage;

public class SessionManager {
    private final Storage storage;

    public SessionManager(Storage storage) {
        this.storage = storage;
    }

    public Storage getStorage() {
        return storage;
    }
}
