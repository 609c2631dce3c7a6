/*
 * A single mail address, serialized as an object with an email field.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

internal data class Email(
    val email: String
)
