/*
 * Plain holder for a postal address, open so other models can extend it.
 */
package br.com.selvetix.receiptgenerator.model.common

open class Address(val street: String, val number: String, val state: String, val city: String)
