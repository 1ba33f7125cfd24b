// Stand-in for Firebase core's FirebaseOptions (a service that can't be had here): the app's id.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;

    public FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
