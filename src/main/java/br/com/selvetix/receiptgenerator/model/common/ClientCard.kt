/*
 * Extends Card with an optional integer balance that is null when omitted.
 */
package br.com.selvetix.receiptgenerator.model.common

open class ClientCard(
    name: String?,
    number: String,
    brand: String,
    val balance: Int? = null
) : Card(name, number, brand)
