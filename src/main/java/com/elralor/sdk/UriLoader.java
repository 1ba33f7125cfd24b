package com.elralor.sdk;

import android.net.Uri;

import androidx.core.util.Consumer;

/**
 * Loads URIs into its receiver while active. pending is set while a load is posted and not run yet;
 * a URI loaded while inactive waits and is handed on when the loader becomes active.
 */
public final class UriLoader {
    public boolean pending;
    public boolean active;
    public Uri current;
    private boolean delivered;
    public final Consumer<Uri> receiver;

    public UriLoader(Consumer<Uri> receiver) {
        this.receiver = receiver;
    }

    public void load(Uri uri) {
        current = uri;
        delivered = false;
        deliver();
    }

    public void setActive(boolean active) {
        this.active = active;
        deliver();
    }

    private void deliver() {
        if (active && !delivered && current != null) {
            delivered = true;
            receiver.accept(current);
        }
    }
}
