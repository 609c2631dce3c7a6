package recyclerview;

/**
 * recyclerview's ViewBoundsCheck.BoundFlags (package-private in the library), under the name the
 * program uses: the parent's bounds b..c, the child's bounds d..e and the flag set a to test them
 * against. Each 4-bit group of a, from bit 0 up, holds the accepted outcomes (1 greater, 2 equal,
 * 4 less) of one comparison: child start with parent start, child start with parent end, child end
 * with parent start, child end with parent end. A group of zero is not tested.
 */
public final class BoundFlags {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        if (x == y) {
            return 2;
        }
        return 4;
    }

    /** True when every comparison named in a has one of its accepted outcomes. */
    public boolean a() {
        if ((a & 7) != 0 && (a & compare(d, b)) == 0) {
            return false;
        }
        if ((a & (7 << 4)) != 0 && (a & (compare(d, c) << 4)) == 0) {
            return false;
        }
        if ((a & (7 << 8)) != 0 && (a & (compare(e, b) << 8)) == 0) {
            return false;
        }
        return (a & (7 << 12)) == 0 || (a & (compare(e, c) << 12)) != 0;
    }
}
