/*
 * Holds the account holder and wallet provider details of an invoice's customer.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

data class CustomerEntity (
    val accountholderNumber: String,
    val accountholderName: String,
    val customerWalletProviderId: String,
    val customerWalletProviderName: String
)
