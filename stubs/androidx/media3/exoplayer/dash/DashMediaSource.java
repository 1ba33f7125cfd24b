// Stand-in for media3's DASH module (media3-exoplayer-dash, not on the class path: the app is built
// without it). Only its factory class is named, by the media-source factory loader
// (MediaSourceRegistry.getMediaSourceFactory); it is no media-source factory, so narrowing it fails
// as the real loader does when the module is missing.
package androidx.media3.exoplayer.dash;

public final class DashMediaSource {
    public static final class Factory {
    }
}
