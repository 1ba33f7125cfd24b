/*
 * A Runnable that sets the player engine's enabled flag to a captured value. Only when the value
 * actually changes does it send listeners event 23 carrying a FlagEvent.
 */
package com.elralor.sdk;

public final class FlagUpdater implements Runnable {
    public final PlayerControl controller;
    public final boolean enabled;

    public FlagUpdater(PlayerControl controller, boolean enabled) {
        this.controller = controller;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        PlayerControl controller = this.controller;
        int sdkInt = BuildInfo.SDK_INT;
        // The controller's delegate is cast to PlayerHolder, so a delegate of any other type
        // throws ClassCastException.
        PlayerEngine player = ((PlayerHolder) controller.delegate).player;
        boolean current = player.enabledFlag;
        boolean enabled = this.enabled;
        if (current != enabled) {
            player.enabledFlag = enabled;
            FlagEvent event = new FlagEvent(enabled);
            player.listeners.sendEvent(23, event);
        }
    }
}
