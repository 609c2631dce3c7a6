/*
 * Holds the account holder and wallet provider details carried by each Invoice.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

data class Customer(val accountholderName: String,
                    val accountholderNumber: String,
                    val walletProviderId: String,
                    val walletProviderName: String)
