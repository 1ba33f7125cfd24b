package com.elralor.sdk;

/**
 * Holds the location plug-in state a location callback reports to (ConfigLocationHandler's
 * location results).
 */
public final class LocationHolder {
    public final LocationState locationState;

    public LocationHolder(LocationState locationState) {
        this.locationState = locationState;
    }
}
