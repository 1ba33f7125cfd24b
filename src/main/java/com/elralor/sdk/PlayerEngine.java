package com.elralor.sdk;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * The player's own state that its event pieces read and change: the commands it now allows, the
 * Player its listeners are shown (facade), the listener set events go out through, and whether
 * skipping silence is on.
 */
public final class PlayerEngine {
    public final Player facade;
    public final ListenerSet listeners;
    public Player.Commands availableCommands = Player.Commands.EMPTY;
    public boolean enabledFlag;

    public PlayerEngine(Player facade, ListenerSet listeners) {
        this.facade = facade;
        this.listeners = listeners;
    }
}
