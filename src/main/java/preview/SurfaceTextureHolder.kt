package preview

import io.flutter.view.TextureRegistry

/**
 * The preview's texture: [entry] is the Flutter texture the camera preview is drawn into, and a
 * surface is provided only while a target (the primary or the secondary use case) shows it.
 */
class SurfaceTextureHolder {
    @JvmField
    var primaryTarget: Any? = null

    @JvmField
    var secondaryTarget: Any? = null

    @JvmField
    var entry: TextureRegistry.SurfaceTextureEntry? = null
}
