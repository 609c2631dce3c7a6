package emoji;

import app.device.ServiceHub;

/**
 * One emoji of the metadata list its repository (a ServiceHub of the typeface form) holds.
 */
public final class TypefaceEmojiRasterizer {
    public final ServiceHub repo;
    public final int index;
    /** Whether the paint has a glyph for this emoji: 0 not checked yet, 1 no, 2 yes. */
    public int c;

    public TypefaceEmojiRasterizer(ServiceHub repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata item of this emoji. */
    public MetadataTable c() {
        return ((MetadataTable) repo.first).tableAt(((MetadataTable) repo.first).a(6), index);
    }

    /** The number of codepoints of this emoji. */
    public int b() {
        MetadataTable item = c();
        int offset = item.a(16);
        return offset != 0 ? item.vectorLength(offset) : 0;
    }

    public int codepointAt(int position) {
        MetadataTable item = c();
        int offset = item.a(16) + item.a;
        int vectorStart = offset + item.d.getInt(offset) + 4;
        return item.d.getInt(vectorStart + position * 4);
    }
}
