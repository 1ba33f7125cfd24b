package com.elralor.sdk;

/**
 * A multi-window mode change as FragmentEventConsumer (kind 2) receives it: whether the activity is
 * now in multi-window mode.
 */
public final class FragmentPayload {
    public final boolean enabled;

    public FragmentPayload(boolean enabled) {
        this.enabled = enabled;
    }
}
