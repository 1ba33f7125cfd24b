// Stand-in for the video_player plug-in's VideoAsset (the plug-in's own half, not served by any
// registry): the media a player is given, as a uri.
package io.flutter.plugins.videoplayer;

import androidx.media3.common.MediaItem;

public class VideoAsset {
    public final String uri;

    public VideoAsset(String uri) {
        this.uri = uri;
    }

    public MediaItem getMediaItem() {
        return MediaItem.fromUri(uri);
    }
}
