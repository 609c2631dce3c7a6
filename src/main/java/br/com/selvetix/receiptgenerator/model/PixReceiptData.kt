package br.com.selvetix.receiptgenerator.model

/**
 * Account data printed when a PIX account is registered.
 */
data class PixReceiptData(
    val agency: String,
    val account: String,
    val email: String,
    val cnpj: String
)
