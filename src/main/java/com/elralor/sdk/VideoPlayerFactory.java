/*
 * Stores a context, an asset and a player type, and whenever the plugin asks for an ExoPlayer it
 * delegates to the plugin's builder for the chosen player kind.
 */
package com.elralor.sdk;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugins.videoplayer.VideoAsset;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.platformview.PlatformViewVideoPlayer;
import io.flutter.plugins.videoplayer.texture.TextureVideoPlayer;

/** Provides the player for a platform-view (type 0) or texture (any other type) video player. */
public final class VideoPlayerFactory implements VideoPlayer.ExoPlayerProvider {
    public final int playerType;
    public final Context context;
    public final VideoAsset videoAsset;

    public VideoPlayerFactory(Context context, VideoAsset videoAsset, int playerType) {
        this.playerType = playerType;
        this.context = context;
        this.videoAsset = videoAsset;
    }

    /**
     * No player is kept in this object, so each get call goes to the builder again.
     */
    @Override
    public final ExoPlayer get() {
        switch (playerType) {
            case 0:
                return PlatformViewVideoPlayer.a(context, videoAsset);
            default:
                return TextureVideoPlayer.a(context, videoAsset);
        }
    }
}
