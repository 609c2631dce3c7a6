package diagnostics;

/**
 * The screen: density, size in dp and in real pixels, the three size classes read from the
 * resources, and the diagonal scale.
 */
public final class ScreenInfo {
    public final int densityDpi;
    public final int widthDp;
    public final int heightDp;
    public final int realWidth;
    public final int realHeight;
    public final String sizeClass;
    public final String densityClass;
    public final String layoutClass;
    public final double diagonalScale;

    public ScreenInfo(int densityDpi, int widthDp, int heightDp, int realWidth, int realHeight, String sizeClass, String densityClass, String layoutClass, double diagonalScale) {
        this.densityDpi = densityDpi;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        this.sizeClass = sizeClass;
        this.densityClass = densityClass;
        this.layoutClass = layoutClass;
        this.diagonalScale = diagonalScale;
    }
}
