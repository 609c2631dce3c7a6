// Stand-in for CameraX's CameraControlInternal (camera-core is not served), under the name the
// program uses: interop config add/get/clear (B, a0, n0), flash mode (K), ZSL config (R), torch (W),
// sensor rect (I), cancel focus and metering (i0) and zoom ratio (t).
package androidx.camera.core.impl;

import android.graphics.Rect;

import com.google.common.util.concurrent.ListenableFuture;

public interface q_2 {
    void B(A_2 config);

    void K(int flashMode);

    void R(Y_2 sessionConfigBuilder);

    ListenableFuture W(boolean torch);

    Rect I();

    A_2 a0();

    ListenableFuture i0();

    void n0();

    ListenableFuture t(float ratio);
}
