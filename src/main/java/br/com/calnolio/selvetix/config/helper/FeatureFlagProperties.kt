/*
 * Reads feature flag values by key from the resources of the installed
 * br.com.calnolio.selvetix.config package, falling back to this app's identically named resources
 * when the external value cannot be found. When that package is not installed, the lazily loaded
 * resources are this app's own, so the qualified lookup runs against them instead. Each getter
 * repeats the same qualify, look up, then fall back sequence for its resource type.
 */
package br.com.calnolio.selvetix.config.helper

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources

class FeatureFlagProperties(
    private val context: Context
) {
    /**
     * Resolved on first use and then reused by every getter, so the package manager is queried
     * once per instance after a successful load.
     */
    private val resources by lazy {
        getConfigAppResources()
    }

    private fun getConfigAppResources(): Resources {
        return try {
            context.packageManager.getResourcesForApplication("br.com.calnolio.selvetix.config")
        } catch (e: PackageManager.NameNotFoundException) {
            context.resources
        }
    }

    fun getBoolean(key: String): Boolean {

        val externalBoolResourceId = resources.getIdentifier(
            "br.com.calnolio.selvetix.config:bool/${key}",
            "bool",
            null
        )
        // An unknown key gives id 0, which makes getBoolean throw and sends the read to the
        // fallback; if the fallback also misses, its exception reaches the caller.
        return try {
            resources.getBoolean(externalBoolResourceId)
        } catch (e: Resources.NotFoundException) {
            val orgBoolResourceId = context.resources.getIdentifier(
                "bool/${key}",
                "bool",
                context.packageName
            )
            context.resources.getBoolean(orgBoolResourceId)
        }
    }

    fun getInt(key: String): Int {

        val externalBoolResourceId = resources.getIdentifier(
            "br.com.calnolio.selvetix.config:integer/${key}",
            "integer",
            null
        )

        return try {
            resources.getInteger(externalBoolResourceId)
        } catch (e: Resources.NotFoundException) {
            val orgIntegerResourceId = context.resources.getIdentifier(
                "integer/${key}",
                "integer",
                context.packageName
            )
            context.resources.getInteger(orgIntegerResourceId)
        }
    }

    fun getString(key: String): String {

        val externalBoolResourceId = resources.getIdentifier(
            "br.com.calnolio.selvetix.config:string/${key}",
            "string",
            null
        )

        return try {
            resources.getString(externalBoolResourceId)
        } catch (e: Resources.NotFoundException) {
            val orgStringResourceId = context.resources.getIdentifier(
                "string/${key}",
                "string",
                context.packageName
            )
            context.resources.getString(orgStringResourceId)
        }
    }
}
