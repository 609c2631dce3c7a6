package util

/** Class loading that gives null for a class the loader does not have. */
object HexCodec {
    @JvmStatic
    fun tryLoadClass(fqName: String, loader: ClassLoader): Class<*>? =
        try {
            Class.forName(fqName, false, loader)
        } catch (e: ClassNotFoundException) {
            null
        }
}
