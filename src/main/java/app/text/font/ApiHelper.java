/*
 * Each wrapper applies exactly one setting to the builder it is given and changes nothing else, so
 * a caller can start from newProviderPropertiesBuilder and pass the same builder through any of
 * the with methods in any order.
 */
package app.text.font;

import android.content.ClipData;
import android.location.provider.ProviderProperties;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Static wrappers over platform builders that need API level 31, so callers must check the SDK
 * version first. The ProviderProperties wrappers return the builder for chaining.
 */
public abstract class ApiHelper {
    /**
     * Every with method sets its flag only to true, so none of them can clear a flag already set
     * on the builder.
     */
    public static ProviderProperties.Builder withSpeedSupport(ProviderProperties.Builder builder) {
        return builder.setHasSpeedSupport(true);
    }

    public static ProviderProperties.Builder withBearingSupport(ProviderProperties.Builder builder) {
        return builder.setHasBearingSupport(true);
    }

    public static ProviderProperties.Builder withMediumPowerUsage(ProviderProperties.Builder builder) {
        // Medium is the only power level offered here, so other levels need a direct builder call.
        return builder.setPowerUsage(ProviderProperties.POWER_USAGE_MEDIUM);
    }

    public static ProviderProperties.Builder withCoarseAccuracy(ProviderProperties.Builder builder) {
        // Coarse is the only accuracy level set in this class.
        return builder.setAccuracy(ProviderProperties.ACCURACY_COARSE);
    }

    public static ProviderProperties.Builder newProviderPropertiesBuilder() {
        // A new builder is made on each call, so separate chains never share state.
        return new ProviderProperties.Builder();
    }

    public static ProviderProperties.Builder withNetworkRequirement(ProviderProperties.Builder builder) {
        return builder.setHasNetworkRequirement(true);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // The clip and source are handed to the builder unchanged, with no check here.
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * These ContentInfo setters drop the builder's return value, so callers keep their own
     * reference.
     */
    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        // linkUri, even null, is passed on unchanged.
        builder.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static ProviderProperties.Builder withSatelliteRequirement(ProviderProperties.Builder builder) {
        return builder.setHasSatelliteRequirement(true);
    }

    public static ProviderProperties.Builder withCellRequirement(ProviderProperties.Builder builder) {
        return builder.setHasCellRequirement(true);
    }

    public static ProviderProperties.Builder withMonetaryCost(ProviderProperties.Builder builder) {
        return builder.setHasMonetaryCost(true);
    }

    public static ProviderProperties.Builder withAltitudeSupport(ProviderProperties.Builder builder) {
        return builder.setHasAltitudeSupport(true);
    }
}
