package br.com.calnolio.sdk.android.transport

/**
 * Declares no members, so it holds no toggle values.
 */
object FeatureToggleConfig {

}
