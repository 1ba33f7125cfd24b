package com.elralor.sdk;

import androidx.media3.common.Player;

/**
 * A listener of the media player's events (surface size, timeline, media item, commands ...):
 * media3's Player.Listener.
 */
public interface PlayerListener2 extends Player.Listener {
}
