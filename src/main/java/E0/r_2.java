package E0;

import app.device.ServiceHub;

import F0.b_2;

/**
 * One emoji of the metadata list its repository (a ServiceHub of the typeface form) holds.
 */
public final class r_2 {
    public final ServiceHub repo;
    public final int index;
    /** Whether the paint has a glyph for this emoji: 0 not checked yet, 1 no, 2 yes. */
    public int c;

    public r_2(ServiceHub repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata item of this emoji. */
    public b_2 c() {
        return ((b_2) repo.first).tableAt(((b_2) repo.first).a(6), index);
    }

    /** The number of codepoints of this emoji. */
    public int b() {
        b_2 item = c();
        int offset = item.a(16);
        return offset != 0 ? item.vectorLength(offset) : 0;
    }

    public int codepointAt(int position) {
        b_2 item = c();
        int offset = item.a(16) + item.a;
        int vectorStart = offset + item.d.getInt(offset) + 4;
        return item.d.getInt(vectorStart + position * 4);
    }
}
