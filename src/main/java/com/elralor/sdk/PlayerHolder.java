package com.elralor.sdk;

/** Hears the renderers' events on behalf of one player. */
public final class PlayerHolder {
    public final PlayerEngine player;

    public PlayerHolder(PlayerEngine player) {
        this.player = player;
    }
}
