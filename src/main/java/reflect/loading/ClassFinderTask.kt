package reflect.loading

/**
 * The window extensions' entry checks, run through the finder's class loader. Kind 0 loads the
 * extensions provider (a missing class throws); any other kind checks that the provider's
 * getWindowExtensions is public and returns WindowExtensions.
 */
class ClassFinderTask(@JvmField val finder: ClassLoaderClassFinder, @JvmField val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val provider = finder.loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
        if (kind == 0) {
            return true
        }
        val method = provider.getDeclaredMethod("getWindowExtensions")
        val extensions = finder.loader.loadClass("androidx.window.extensions.WindowExtensions")
        return java.lang.reflect.Modifier.isPublic(method.modifiers) && method.returnType == extensions
    }
}
