/*
 * Company with an optional address; name and tax number pass unchanged to Company.
 */
package br.com.selvetix.receiptgenerator.model.common

open class ClientCompany(
    name: String,
    taxIdentificationNumber: String,
    val address: Address?
) : Company(name, taxIdentificationNumber)
