// Stand-in for media3's RTSP module (media3-exoplayer-rtsp, not on the class path: the app is built
// without it). Only its factory class is named, by the media-source factory loader
// (MediaSourceRegistry.getMediaSourceFactory); it is no media-source factory, so narrowing it fails
// as the real loader does when the module is missing.
package androidx.media3.exoplayer.rtsp;

public final class RtspMediaSource {
    public static final class Factory {
    }
}
