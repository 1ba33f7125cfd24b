// Stand-in for Firebase's heartbeat controller (a service that can't be had here): it reaches its
// store through a provider.
package com.google.firebase.heartbeatinfo;

import com.google.firebase.inject.Provider;

public class HeartBeatController implements HeartBeatSource {
    public final Provider storageProvider;

    public HeartBeatController(Provider storageProvider) {
        this.storageProvider = storageProvider;
    }
}
