/*
 * Same shape as ClientCompany but a separate type for the establishment side.
 */
package br.com.selvetix.receiptgenerator.model.common

open class EstablishmentCompany(
    name: String,
    taxIdentificationNumber: String,
    val address: Address?
) : Company(name, taxIdentificationNumber)
