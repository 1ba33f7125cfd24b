package com.elralor.sdk;

/** Tells a player listener that skipping silence was turned on or off. */
public final class FlagEvent implements StateSetter {
    public final boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerListener2) listener).onSkipSilenceEnabledChanged(enabled);
    }
}
