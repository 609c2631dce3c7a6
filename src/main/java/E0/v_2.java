package E0;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: each codepoint of an emoji leads one level down, and the node
 * of its last codepoint holds the emoji.
 */
public final class v_2 {
    public final SparseArray<v_2> children;
    public Object data;

    public v_2(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds the emoji along its codepoints start..end. */
    public void a(r_2 emoji, int start, int end) {
        v_2 node = children.get(emoji.codepointAt(start));
        if (node == null) {
            node = new v_2(1);
            children.put(emoji.codepointAt(start), node);
        }
        if (end > start) {
            node.a(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
