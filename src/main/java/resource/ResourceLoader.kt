/*
 * Opens a classpath resource with caching turned off, using the system loader when this class has
 * none and returning null when absent.
 */
package resource

import java.io.InputStream

object ResourceLoader {

    fun openResourceStream(path: String): InputStream? {
        val loader = javaClass.classLoader ?: return ClassLoader.getSystemResourceAsStream(path)
        val entry = loader.getResource(path) ?: return null

        val connection = entry.openConnection()
        connection.useCaches = false

        return connection.getInputStream()
    }
}
