/*
 * An adapter for a media3 ListenerSet. The one-argument invoke tells a listener the player
 * engine's current available commands. The two-argument invoke wraps the collected flags in
 * Player.Events and passes them to onEvents along with the player's facade.
 */
package com.elralor.sdk;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class PlayerListener implements ListenerSet.IterationFinishedEvent, StateSetter {
    public final PlayerEngine player;

    public PlayerListener(PlayerEngine player) {
        this.player = player;
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerListener2) obj).onAvailableCommandsChanged(this.player.availableCommands);
    }

    @Override
    public void invoke(Object obj, FlagSet flags) {
        PlayerListener2 playerListener2 = (PlayerListener2) obj;
        PlayerEngine player = this.player;
        Player.Events events = new Player.Events(flags);
        playerListener2.onEvents(player.facade, events);
    }
}
