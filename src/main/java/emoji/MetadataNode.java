package emoji;

import android.util.SparseArray;

/**
 * A node of the emoji lookup tree: each codepoint of an emoji leads one level down, and the node
 * of its last codepoint holds the emoji.
 */
public final class MetadataNode {
    public final SparseArray<MetadataNode> children;
    public Object data;

    public MetadataNode(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds the emoji along its codepoints start..end. */
    public void a(TypefaceEmojiRasterizer emoji, int start, int end) {
        MetadataNode node = children.get(emoji.codepointAt(start));
        if (node == null) {
            node = new MetadataNode(1);
            children.put(emoji.codepointAt(start), node);
        }
        if (end > start) {
            node.a(emoji, start + 1, end);
        } else {
            node.data = emoji;
        }
    }
}
