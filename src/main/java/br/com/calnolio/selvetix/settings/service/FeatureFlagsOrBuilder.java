package br.com.calnolio.selvetix.settings.service;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Read side of the FeatureFlags message (protobuf-lite): the flags sent in the last report, and
 * when they were last updated.
 */
public interface FeatureFlagsOrBuilder extends MessageLiteOrBuilder {
    boolean containsFeatureFlagsSent(String key);

    int getFeatureFlagsSentCount();

    /** Use getFeatureFlagsSentMap() instead. */
    @Deprecated
    Map<String, String> getFeatureFlagsSent();

    Map<String, String> getFeatureFlagsSentMap();

    String getFeatureFlagsSentOrDefault(String key, String defaultValue);

    String getFeatureFlagsSentOrThrow(String key);

    double getLastUpdated();
}
