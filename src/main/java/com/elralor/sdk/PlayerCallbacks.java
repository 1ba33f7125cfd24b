package com.elralor.sdk;

/** The player's internal listener: the player it reports to. */
public interface PlayerCallbacks {
    PlayerCore getPlayer();
}
