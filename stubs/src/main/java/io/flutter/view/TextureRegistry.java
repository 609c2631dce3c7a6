// Stand-in for the Flutter embedding's io.flutter.view.TextureRegistry (not served by the registries
// here): the texture entry a plugin draws a camera preview into.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
