// Stand-in for CameraX's StreamSpec (camera-core is not served), under the name the program uses:
// the resolution, dynamic range, expected frame-rate range and implementation options of a stream,
// and e, the range of a stream that names none.
package androidx.camera.core.impl;

import android.util.Range;
import android.util.Size;

public final class f_2 {
    /** The frame-rate range of a stream that names none. */
    public static final Range<Integer> e = new Range<>(0, 0);

    public final Size resolution;
    public final Object dynamicRange;
    public final Range<Integer> expectedFrameRateRange;
    public final Object implementationOptions;

    public f_2(Size resolution, Object dynamicRange, Range<Integer> expectedFrameRateRange, Object implementationOptions) {
        this.resolution = resolution;
        this.dynamicRange = dynamicRange;
        this.expectedFrameRateRange = expectedFrameRateRange;
        this.implementationOptions = implementationOptions;
    }
}
