// Stand-in for the Flutter embedding's io.flutter.embedding.android.KeyEmbedderResponder: it keeps
// the keys the framework believes pressed; the body of its synchronizing lambda (`a`) releases a
// key the event shows is no longer pressed.
package io.flutter.embedding.android;

import android.view.KeyEvent;

import java.util.HashMap;

public class KeyEmbedderResponder {
    /** Physical key to logical key, for each key pressed. */
    public final HashMap<Long, Long> pressingRecords = new HashMap<>();

    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair key, KeyEvent event) {
        responder.pressingRecords.remove(key.physicalKey);
    }
}
