package com.elralor.sdk;

/**
 * A body-fat scale's session: its settings, its GATT connection and the user profile applied to
 * it.
 */
public final class ScaleSession {
    public ScaleSettings settings;
    public ScaleConnection connection;
    public ScaleUser user;

    public void applyUser(ScaleUser user) {
        this.user = user;
    }
}
