package com.elralor.sdk;

/**
 * A picture-in-picture mode change as FragmentEventConsumer (its default kind) receives it:
 * whether the activity is now in picture-in-picture mode.
 */
public final class FragmentConfig {
    public final boolean enabled;

    public FragmentConfig(boolean enabled) {
        this.enabled = enabled;
    }
}
