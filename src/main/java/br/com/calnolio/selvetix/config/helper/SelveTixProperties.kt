/*
 * Base for property readers that take values from the br.com.calnolio.selvetix.config package's
 * resources, falling back to the app's own when that package is missing or lacks a name. The
 * Resources object and the ExternalResourcesHelper wrapping it are both created lazily on first
 * read and then shared by every getter, and the getters only delegate to the helper.
 */
package br.com.calnolio.selvetix.config.helper

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import org.slf4j.LoggerFactory
import java.io.IOException

open class SelveTixProperties(private val context: Context) {

    companion object {
        private val logger = LoggerFactory.getLogger("SelveTixProperties")
    }

    val resources: Resources by lazy {
        getConfigAppResources()
    }

    /**
     * Creating the helper forces resources to load first, since it is passed to the constructor.
     */
    private val resourcesHelper by lazy {
        ExternalResourcesHelper(context, "br.com.calnolio.selvetix.config", resources)
    }

    private fun getConfigAppResources(): Resources {
        return try {
            context.packageManager.getResourcesForApplication("br.com.calnolio.selvetix.config")
        } catch (e: PackageManager.NameNotFoundException) {
            context.resources
        }
    }

    fun getBooleanResource(resourceName: String): Boolean {
        return resourcesHelper.getBooleanResource(resourceName)
    }

    fun getColorResource(resourceName: String): Int {
        return resourcesHelper.getColorResource(resourceName)
    }

    fun getDimensionResource(resourceName: String): Float {
        return resourcesHelper.getDimensionResource(resourceName)
    }


    fun getDrawableResource(resourceName: String): Drawable {
        return resourcesHelper.getDrawableResource(resourceName)
    }

    /**
     * Only the runtime type of defaultValue matters: it picks the lookup, e.g. passing 0 reads an
     * integer resource named flag. Unsupported types, a null defaultValue and any exception from
     * the lookups all yield null after logging; the unchecked cast assumes T matches the looked-up
     * type.
     */
    fun <T> getFeatureFlagDefaultResource(flag: String, defaultValue: T): T? {
        return try {
            when (defaultValue) {
                is Int -> getIntResource(flag)
                is Boolean -> getBooleanResource(flag)
                is String -> getStringResource(flag)
                else -> {
                    logger.error("Requested type is not supported. Only Boolean, Int and String are supported. Returning null")
                    null
                }
            }
        }
        catch (e: Exception){
            logger.error("Error to convert type, returning null", e)
            null
        } as T?
    }

    fun getIntResource(resourceName: String): Int {
        return resourcesHelper.getIntResource(resourceName)
    }

    @Throws(IOException::class)
    fun getJsonResource(resourceName: String): String {
        return resourcesHelper.getJsonResource(resourceName)
    }

    fun getStringResource(resourceName: String): String {
        return resourcesHelper.getStringResource(resourceName)
    }
}
