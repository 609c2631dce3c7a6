/*
 * Assembles a SelveTixTheme by reading a light and a dark color for each named entry, first from
 * the config app's resources and then from this app's own. getTheme calls getThemeColor once per
 * entry. getThemeColor asks the lazily built ExternalResourcesHelper for both colors, and that
 * helper holds the Resources chosen by getConfigAppResources. The helper and its Resources are
 * shared by every later getTheme call on the same instance, while the colors themselves are read
 * again each time. Any color missing in both places ends the whole build with an exception.
 */
package br.com.calnolio.selvetix.config.helper

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import br.com.calnolio.selvetix.config.helper.theme.SelveTixTheme
import br.com.calnolio.selvetix.config.helper.theme.ThemeColor

/**
 * Builds the full color theme from the config app's color resources, or from this app's own
 * resources when that app is absent.
 */
class ThemeProperties(private val context: Context) {

    /**
     * Created on first use, so the package lookup happens at most once per instance.
     */
    private val configAppResourcesHelper by lazy {
        // The helper is given the config package name even when getConfigAppResources falls back,
        // so its qualified name lookups always name that package while its fallback reads use this
        // app's package.
        ExternalResourcesHelper(context, "br.com.calnolio.selvetix.config", getConfigAppResources())
    }

    /**
     * This runs only from the lazy initializer, so its result is computed once, and a config app
     * installed later is not seen by this instance.
     */
    private fun getConfigAppResources(): Resources {
        return try {
            // getResourcesForApplication throws NameNotFoundException when no package by this name
            // is installed.
            context.packageManager.getResourcesForApplication("br.com.calnolio.selvetix.config")
        } catch (e: PackageManager.NameNotFoundException) {
            // With the config app absent, both the primary and fallback reads in
            // ExternalResourcesHelper go to this app's resources.
            context.resources
        }
    }

    /**
     * Each entry needs two color resources. If either one is missing in both places,
     * NotFoundException is thrown and getTheme aborts.
     */
    private fun getThemeColor(colorName: String): ThemeColor {
        // The dark name is the light name with "_dark" prepended and no separator, so
        // "border_high" reads color border_high for light and _darkborder_high for dark.
        return ThemeColor(
            light = configAppResourcesHelper.getColorResource(colorName),
            dark = configAppResourcesHelper.getColorResource("_dark$colorName")
        )
    }

    /**
     * Each call performs 51 entries × 2 = 102 color lookups. Nothing is cached between calls, so
     * callers that need the theme repeatedly should keep the result.
     */
    fun getTheme() = SelveTixTheme(
        body = getThemeColor("body"),
        borderHigh = getThemeColor("border_high"),
        borderLow = getThemeColor("border_low"),
        borderMedium = getThemeColor("border_medium"),
        help = getThemeColor("help"),
        helpHigh = getThemeColor("help_high"),
        helpHover = getThemeColor("help_hover"),
        helpOverlay = getThemeColor("help_overlay"),
        helpOverlayHover = getThemeColor("help_overlay_hover"),
        info = getThemeColor("info"),
        infoHigh = getThemeColor("info_high"),
        infoHover = getThemeColor("info_hover"),
        infoOverlay = getThemeColor("info_overlay"),
        infoOverlayHover = getThemeColor("info_overlay_hover"),
        negative = getThemeColor("negative"),
        negativeHigh = getThemeColor("negative_high"),
        negativeHover = getThemeColor("negative_hover"),
        negativeOverlay = getThemeColor("negative_overlay"),
        negativeOverlayHover = getThemeColor("negative_overlay_hover"),
        neutral = getThemeColor("neutral"),
        neutralHigh = getThemeColor("neutral_high"),
        neutralHover = getThemeColor("neutral_hover"),
        neutralLow = getThemeColor("neutral_low"),
        neutralOverlay = getThemeColor("neutral_overlay"),
        neutralOverlayHover = getThemeColor("neutral_overlay_hover"),
        onColor = getThemeColor("on_color"),
        onColorHigh = getThemeColor("on_color_high"),
        onColorLow = getThemeColor("on_color_low"),
        onColorOverlay = getThemeColor("on_color_overlay"),
        onColorOverlayHover = getThemeColor("on_color_overlay_hover"),
        positive = getThemeColor("positive"),
        positiveHigh = getThemeColor("positive_high"),
        positiveHover = getThemeColor("positive_hover"),
        positiveOverlay = getThemeColor("positive_overlay"),
        positiveOverlayHover = getThemeColor("positive_overlay_hover"),
        primary = getThemeColor("primary"),
        primaryHigh = getThemeColor("primary_high"),
        primaryHover = getThemeColor("primary_hover"),
        primaryOverlay = getThemeColor("primary_overlay"),
        primaryOverlayHover = getThemeColor("primary_overlay_hover"),
        surface = getThemeColor("surface"),
        surfaceHigh = getThemeColor("surface_high"),
        surfaceHighHover = getThemeColor("surface_high_hover"),
        surfaceHover = getThemeColor("surface_hover"),
        surfacePrimary = getThemeColor("surface_primary"),
        surfacePrimaryHover = getThemeColor("surface_primary_hover"),
        warning = getThemeColor("warning"),
        warningHigh = getThemeColor("warning_high"),
        warningHover = getThemeColor("warning_hover"),
        warningOverlay = getThemeColor("warning_overlay"),
        warningOverlayHover = getThemeColor("warning_overlay_hover")
    )
}
