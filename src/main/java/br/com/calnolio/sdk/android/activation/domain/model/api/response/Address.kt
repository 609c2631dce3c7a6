/*
 * Immutable postal address; every part, even number and zipCode, is a non-null String.
 */
package br.com.calnolio.sdk.android.activation.domain.model.api.response

data class Address(
    val state: String,
    val city: String,
    val neighborhood: String,
    val street: String,
    val number: String,
    val complement: String,
    val zipCode: String
)
