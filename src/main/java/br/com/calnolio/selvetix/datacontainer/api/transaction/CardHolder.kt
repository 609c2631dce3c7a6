/*
 * Wraps the cardholder's email as an immutable value with structural equality.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

data class CardHolder(
    val email: String,
)
