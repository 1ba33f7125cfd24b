// Stand-in for media3's MediaCodecAudioRenderer as the app's build has it (short name sW): Q0 is its
// event dispatcher, through which audio sink errors reach the renderer's listener.
package com.elralor.sdk;

public class sW {
    public EventDispatcher2 Q0;
}
