// Stand-in for CameraX's CaptureConfig (camera-core is not served), under the name the program
// uses: the surfaces (a), implementation options (b), template type (c), expected frame-rate range
// (d), camera capture callbacks (e), whether the repeating surface is used (f), tags (g) and the
// capture result (h) of one capture request.
package androidx.camera.core.impl;

import android.util.Range;

import java.util.List;

public final class y_2 {
    public final List<Object> a;
    public final P_2 b;
    public final int c;
    public final Range<Integer> d;
    public final List<Object> e;
    public final boolean f;
    public final g0_2 g;
    public final Object h;

    public y_2(List<Object> surfaces, P_2 implementationOptions, int templateType, Range<Integer> expectedFrameRateRange,
            List<Object> cameraCaptureCallbacks, boolean useRepeatingSurface, g0_2 tagBundle, Object cameraCaptureResult) {
        this.a = surfaces;
        this.b = implementationOptions;
        this.c = templateType;
        this.d = expectedFrameRateRange;
        this.e = cameraCaptureCallbacks;
        this.f = useRepeatingSurface;
        this.g = tagBundle;
        this.h = cameraCaptureResult;
    }
}
