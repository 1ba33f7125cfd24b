// Stand-in for Firebase Crashlytics' core (a service that can't be had here): it holds the data
// collection arbiter of its app.
package com.google.firebase.crashlytics.internal.common;

public class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;

    public CrashlyticsCore(DataCollectionArbiter dataCollectionArbiter) {
        this.dataCollectionArbiter = dataCollectionArbiter;
    }
}
