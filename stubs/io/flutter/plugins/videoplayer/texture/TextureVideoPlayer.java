// Stand-in for the video_player plug-in's TextureVideoPlayer (the plug-in's own half, not served by any
// registry): makes and prepares the ExoPlayer for a player drawn to a texture.
package io.flutter.plugins.videoplayer.texture;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugins.videoplayer.VideoAsset;

public final class TextureVideoPlayer {
    private TextureVideoPlayer() {
    }

    public static ExoPlayer a(Context context, VideoAsset asset) {
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        player.setMediaItem(asset.getMediaItem());
        player.prepare();
        return player;
    }
}
