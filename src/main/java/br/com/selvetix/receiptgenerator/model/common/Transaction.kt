package br.com.selvetix.receiptgenerator.model.common

/**
 * @param currencyCode Defaults to "BRL".
 */
open class Transaction(
    val authorizationCode: String,
    val totalAmount: Int,
    val typeName: String,
    val currencyCode: String = "BRL"
)
