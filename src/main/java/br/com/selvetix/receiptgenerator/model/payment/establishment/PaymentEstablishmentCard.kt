package br.com.selvetix.receiptgenerator.model.payment.establishment

import br.com.selvetix.receiptgenerator.model.payment.PaymentCard

/**
 * Card of the establishment copy: adds the EMV application identifier (AID) and label.
 */
class PaymentEstablishmentCard(
    name: String?,
    number: String,
    brand: String,
    nameExtended: String?,
    val applicationIdentifier: String?,
    val applicationLabel: String?
) : PaymentCard(name, number, brand, nameExtended)
