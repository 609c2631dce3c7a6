/*
 * Holds an authorization value together with a provider identifier.
 */
package br.com.calnolio.sdk.android.invoice.domain

data class WalletInfo(val authorization: String, val providerId: String)
