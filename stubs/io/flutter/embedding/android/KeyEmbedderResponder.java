// Stand-in for the Flutter embedding's KeyEmbedderResponder: keeps the key events it synthesizes (the
// engine that would take them can't be had here).
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class KeyEmbedderResponder {
    public static final class SynthesizedKey {
        public final KeyboardMap.KeyPair key;
        public final long timestamp;
        public final KeyEvent event;

        SynthesizedKey(KeyboardMap.KeyPair key, long timestamp, KeyEvent event) {
            this.key = key;
            this.timestamp = timestamp;
            this.event = event;
        }
    }

    public final List<SynthesizedKey> synthesized = new ArrayList<>();

    /** Synthesizes the key of the pair at the time, for the event. */
    public static void b(KeyEmbedderResponder responder, KeyboardMap.KeyPair key, long timestamp, KeyEvent event) {
        responder.synthesized.add(new SynthesizedKey(key, timestamp, event));
    }
}
