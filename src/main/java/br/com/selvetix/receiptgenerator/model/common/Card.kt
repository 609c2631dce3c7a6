/*
 * Base card record: name may be null, while number and brand are required.
 */
package br.com.selvetix.receiptgenerator.model.common

open class Card(val name: String?, val number: String, val brand: String)
