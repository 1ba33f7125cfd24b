// Stand-in for the Flutter embedding's KeyboardMap: a physical and logical key code pair.
package io.flutter.embedding.android;

public final class KeyboardMap {
    private KeyboardMap() {
    }

    public static final class KeyPair {
        public final long physicalKey;
        public final long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }
}
