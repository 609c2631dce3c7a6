// Stand-in for CameraX's image geometry value (camera-core is not served), under the name the
// program uses: a size, a crop rectangle and a rotation in degrees, equal by value.
package camera;

import android.graphics.Rect;
import android.util.Size;
import java.util.Objects;

public final class ImageGeometry {
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;

    public ImageGeometry(Size size, Rect cropRect, int rotationDegrees) {
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageGeometry)) {
            return false;
        }
        ImageGeometry that = (ImageGeometry) other;
        return rotationDegrees == that.rotationDegrees && Objects.equals(size, that.size)
                && Objects.equals(cropRect, that.cropRect);
    }

    @Override
    public int hashCode() {
        return Objects.hash(size, cropRect, rotationDegrees);
    }

    @Override
    public String toString() {
        return "ImageGeometry{size=" + size + ", cropRect=" + cropRect + ", rotationDegrees=" + rotationDegrees + "}";
    }
}
