// Stand-in for the video_player plug-in's VideoPlayer (the plug-in's own half, not served by any
// registry): one player made by its provider, and the calls Dart makes on it.
package io.flutter.plugins.videoplayer;

import androidx.media3.exoplayer.ExoPlayer;

public class VideoPlayer {
    public interface ExoPlayerProvider {
        ExoPlayer get();
    }

    public final ExoPlayer exoPlayer;

    public VideoPlayer(ExoPlayerProvider provider) {
        this.exoPlayer = provider.get();
    }

    public void play() {
        exoPlayer.play();
    }

    public void pause() {
        exoPlayer.pause();
    }

    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    public long getPosition() {
        return exoPlayer.getCurrentPosition();
    }

    public void setVolume(double volume) {
        exoPlayer.setVolume((float) Math.max(0.0, Math.min(1.0, volume)));
    }

    public void dispose() {
        exoPlayer.release();
    }
}
