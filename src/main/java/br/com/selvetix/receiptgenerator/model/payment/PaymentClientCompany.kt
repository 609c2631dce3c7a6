/*
 * Client company for payments that adds a nullable stoneCode; it is not open, so no class can
 * extend it.
 */
package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.ClientCompany

class PaymentClientCompany(
    name: String,
    taxIdentificationNumber: String,
    address: Address?,
    val stoneCode: String?
) : ClientCompany(name, taxIdentificationNumber, address)
