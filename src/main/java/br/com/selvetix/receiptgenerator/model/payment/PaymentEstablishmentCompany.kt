/*
 * Establishment company for payments that adds a nullable stoneCode beside the inherited name, tax
 * number and optional address.
 */
package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.EstablishmentCompany

class PaymentEstablishmentCompany(
    name: String,
    taxIdentificationNumber: String,
    address: Address?,
    val stoneCode: String?
) : EstablishmentCompany(name, taxIdentificationNumber, address)
