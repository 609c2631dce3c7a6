/*
 * Contract for checking whether feature flags should be saved and for saving them.
 */
package br.com.calnolio.selvetix.settings.service.domain

interface FeatureFlagRepository {
    suspend fun permitSaveFeatureFlag(featureFlags: Map<String, Any>): Boolean
    suspend fun saveFeatureFlag(featureFlags: Map<String, Any>): Boolean
}
