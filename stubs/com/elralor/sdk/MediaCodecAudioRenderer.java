// Stand-in for media3's MediaCodecAudioRenderer as the app's build has it, formerly under its leftover
// short name (sW): eventDispatcher (private in the real class) is its event dispatcher, through which
// audio sink errors reach the renderer's listener.
package com.elralor.sdk;

public class MediaCodecAudioRenderer {
    public EventDispatcher2 eventDispatcher;
}
