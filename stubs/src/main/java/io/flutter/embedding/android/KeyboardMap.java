// Stand-in for the Flutter embedding's io.flutter.embedding.android.KeyboardMap: a pair of the
// physical and logical key codes of one key.
package io.flutter.embedding.android;

public class KeyboardMap {
    public static class KeyPair {
        public final long physicalKey;
        public final long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }
}
