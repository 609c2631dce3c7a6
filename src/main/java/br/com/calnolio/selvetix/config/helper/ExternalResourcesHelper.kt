/*
 * Looks up typed resource values by name, first in the given external Resources under
 * externalPackageName and then, when that lookup throws Resources.NotFoundException, in the host
 * context's own resources. Each getter builds a fully qualified "package:type/name" identifier, so
 * getIdentifier needs no default package. A missing name resolves to id 0, which makes the typed
 * getter throw and so triggers the fallback. The fallback itself is not guarded: when neither
 * package defines the name, its NotFoundException reaches the caller. No state changes between
 * calls.
 */
package br.com.calnolio.selvetix.config.helper

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import java.io.IOException

class ExternalResourcesHelper(
    private val context: Context,
    private val externalPackageName: String,
    private val externalResources: Resources
) {
    fun getBooleanResource(resourceName: String): Boolean {
        // With a qualified name the type and package arguments are only defaults, so null is
        // enough here; an unknown name returns 0, e.g. "pkg:bool/missing" gives 0 and
        // getBoolean(0) throws.
        val externalResourceId =
            externalResources.getIdentifier("$externalPackageName:bool/${resourceName}", "bool", null)

        return try {
            externalResources.getBoolean(externalResourceId)
        } catch (_: Resources.NotFoundException) {
            // The unqualified name is resolved with the host package as default, so the host's
            // identically named resources act as base values that the external package overrides.
            val orgThemeResourceId = context.resources.getIdentifier("bool/${resourceName}", "bool", context.packageName)
            context.resources.getBoolean(orgThemeResourceId)
        }
    }

    fun getColorResource(resourceName: String): Int {
        val externalResourceId =
            externalResources.getIdentifier("$externalPackageName:color/${resourceName}", "color", null)

        return try {
            // Passing null as the theme resolves the color without applying any theme attributes.
            externalResources.getColor(externalResourceId, null)
        } catch (_: Resources.NotFoundException) {
            val orgThemeResourceId = context.resources.getIdentifier("color/${resourceName}", "color", context.packageName)
            context.resources.getColor(orgThemeResourceId, null)
        }
    }

    fun getDimensionResource(resourceName: String): Float {
        val externalDimensionId =
            externalResources.getIdentifier("$externalPackageName:dimen/${resourceName}", "dimen", null)

        return try {
            externalResources.getDimension(externalDimensionId)
        } catch (_: Resources.NotFoundException) {
            val orgThemeDimensionId = context.resources.getIdentifier("dimen/${resourceName}", "dimen", context.packageName)
            context.resources.getDimension(orgThemeDimensionId)
        }
    }


    fun getDrawableResource(resourceName: String): Drawable {
        val externalDrawableId =
            externalResources.getIdentifier("$externalPackageName:drawable/${resourceName}", "drawable", null)

        return try {
            externalResources.getDrawable(externalDrawableId, null)
        } catch (_: Resources.NotFoundException) {
            val orgThemeDrawableId =
                context.resources.getIdentifier("drawable/${resourceName}", "drawable", context.packageName)
            context.resources.getDrawable(orgThemeDrawableId, null)
        }
    }

    fun getIntResource(resourceName: String): Int {
        val externalIntegerId =
            externalResources.getIdentifier("$externalPackageName:integer/${resourceName}", "integer", null)

        return try {
            externalResources.getInteger(externalIntegerId)
        } catch (_: Resources.NotFoundException) {
            val orgThemeIntegerId = context.resources.getIdentifier("integer/${resourceName}", "integer", context.packageName)
            context.resources.getInteger(orgThemeIntegerId)
        }
    }

    @Throws(IOException::class)
    fun getJsonResource(resourceName: String): String {
        val externalJsonId =
            externalResources.getIdentifier("$externalPackageName:raw/${resourceName}", "raw", null)

        // use closes the reader even if reading fails; an IOException from reading is not a
        // NotFoundException, so it propagates instead of falling back, as the @Throws declares.
        return try {
            externalResources.openRawResource(externalJsonId).bufferedReader().use { it.readText() }
        } catch (_: Resources.NotFoundException) {
            val orgThemeJsonId =
                context.resources.getIdentifier("raw/${resourceName}", "raw", context.packageName)
            context.resources.openRawResource(orgThemeJsonId).bufferedReader().use { it.readText() }
        }
    }

    fun getStringResource(resourceName: String): String {
        val externalStringId =
            externalResources.getIdentifier("$externalPackageName:string/${resourceName}", "string", null)

        return try {
            externalResources.getString(externalStringId)
        } catch (_: Resources.NotFoundException) {
            val orgThemeStringId = context.resources.getIdentifier("string/${resourceName}", "string", context.packageName)
            context.resources.getString(orgThemeStringId)
        }
    }
}
