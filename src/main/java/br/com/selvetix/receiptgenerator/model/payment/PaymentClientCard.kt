/*
 * Client card for payments: balance must be passed explicitly here, and extended name and
 * application identifier may be null.
 */
package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.ClientCard

open class PaymentClientCard(
    name: String?,
    number: String,
    brand: String,
    balance: Int?,
    val nameExtended: String?,
    val applicationIdentifier: String?
) : ClientCard(name, number, brand, balance)
